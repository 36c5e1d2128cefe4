/*
 * Fetches the media file of one received message and records the outcome. run picks the url and
 * local path from the message content, skips the network when the file is already local, and
 * otherwise calls download. It then updates the message status, saves it through the message
 * manager and the user database, and broadcasts the session id and sequence number so screens can
 * redraw that message. Content that is neither a picture nor a voice, or has no url or path,
 * returns early with no status change and no broadcast.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.content.Intent;

import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a received picture (content type 2) or voice (3) to where a sent one is copied. Success
 * sets the message unread, failure 7; the status is saved and msg.download.complete posted.
 */
public class HttpGetFileRunnable implements Runnable {

    /**
     * Applied to both connect and read, in milliseconds: 30 seconds each.
     */
    private static final int TIMEOUT = 30 * 1000;

    private final MessagesInfo message;
    private final Context context;

    public HttpGetFileRunnable(MessagesInfo message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        MsgContentInfo content = message.getMsgContentInfo();
        String url = null;
        String localPath = null;
        if (content != null && CommonUtil.equal(content.msg_content_type, Integer.valueOf(2)) && content.image_msg != null) {
            url = content.image_msg.image_url;
            localPath = url == null ? null : FileUtil.getImagePath(context, url);
        } else if (content != null && CommonUtil.equal(content.msg_content_type, Integer.valueOf(3)) && content.voice_msg != null) {
            url = content.voice_msg.voice_url;
            localPath = url == null ? null : IMUIHelper.getVoiceFilePath(context, url);
        }
        if (url == null || localPath == null) {
            return;
        }
        // Checks run cheapest first: a path equal to the url is taken as already local, an
        // existing file counts as done, and only then is the file fetched.
        boolean ok = localPath.equals(url) || new File(localPath).exists() || download(FileUtil.getRealUrl(url), new File(localPath));
        if (ok) {
            // Success only lifts the downloading and failed states to unread; any other status,
            // such as one already read, is kept.
            if (message.getStatus() == MessagesInfo.STATUS_DOWNLOADING || message.getStatus() == MessagesInfo.STATUS_DOWNLOAD_FALSE) {
                message.setStatus(MessagesInfo.STATUS_UNREAD);
            }
        } else {
            message.setStatus(MessagesInfo.STATUS_DOWNLOAD_FALSE);
        }
        MessageInfoManager.getInstant().changeDownloadCompleteMessageState(message);
        UserDbManager.getInstant().updateMessageStatus(message);

        Intent intent = new Intent("com.telvivio.swapshop.action.msg.download.complete");
        intent.putExtra("session_id", message.getSessionId());
        intent.putExtra("msg_seq_num", message.getSeqNo());
        IMUIHelper.sendEvent(intent, context);
    }

    /**
     * Writes to a temp file, renamed to target when complete.
     */
    private static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        // Bytes go to target.tmp first because run treats any existing file at the target as
        // complete, so a cut-off download must never sit there.
        File temp = new File(target.getPath() + ".tmp");
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // A non-200 answer returns before the temp file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // The rename result is the download result; on any exception the temp file is deleted
            // and false returned.
            return temp.renameTo(target);
        } catch (Exception e) {
            Log.e("HttpGetFileRunnable#download " + url + " " + e);
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
