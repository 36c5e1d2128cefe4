/*
 * Starts file downloads on the shared thread pool and tracks each through a DownloadInfo
 * registered by url. download registers the info before queuing the work so its status is visible
 * at once. runDownload streams into a temp file, checking for cancel between chunks, and renames
 * it into place only when complete. cancelDownload flips the status and unregisters the info.
 */
package com.telvivio.aoelailiao.download;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads file messages in the background to fileDir/md5(url)/name; the state goes to DownloadInfo.
 */
public class DownloadManager {

    private static final int TIMEOUT = 30 * 1000;
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
    }

    /**
     * Does nothing while the url is already downloading.
     */
    public void download(final String url, String fileName) {
        DownloadInfo running = DownloadInfoManager.getInstance().getDownloadInfo(url);
        // Only a running download blocks; a cancelled, finished or failed entry is replaced by a
        // new DownloadInfo.
        if (running != null && DownloadInfo.STATUS_DOWNLOADING.equals(running.getDownloadStatus())) {
            return;
        }
        // One folder per url hash keeps equal file names from different urls apart, e.g.
        // fileDir/<md5 of url>/report.pdf.
        String filePath = FileUtil.getFilePath(BaseApplication.the()) + File.separator + Md5Helper.encode(url)
                + File.separator + fileName;
        final DownloadInfo info = new DownloadInfo(url, filePath);
        DownloadInfoManager.getInstance().putDownloadInfo(info);
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                runDownload(info);
            }
        });
    }

    /**
     * Stops a running download and deletes its partial file.
     */
    public void cancelDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // Finished or failed downloads keep their status; removal happens either way, so
        // getDownloadInfo then returns null and the url can be downloaded again.
        if (DownloadInfo.STATUS_DOWNLOADING.equals(info.getDownloadStatus())) {
            info.setDownloadStatus(DownloadInfo.STATUS_CANCEL);
        }
        DownloadInfoManager.getInstance().removeDownloadInfo(info);
    }

    private void runDownload(DownloadInfo info) {
        File target = new File(info.getFilePath());
        File temp = new File(info.getFilePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(FileUtil.getRealUrl(info.getUrl())).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                info.setDownloadStatus(DownloadInfo.STATUS_ERROR);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancel is seen at most one 8192-byte chunk late; the partial temp file is
                    // deleted below.
                    if (DownloadInfo.STATUS_CANCEL.equals(info.getDownloadStatus())) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // Checked again after the loop because a cancel can arrive after the last chunk, and a
            // cancelled download must not become the target file.
            if (DownloadInfo.STATUS_CANCEL.equals(info.getDownloadStatus())) {
                temp.delete();
            } else if (temp.renameTo(target)) {
                info.setDownloadStatus(DownloadInfo.STATUS_OVER);
            } else {
                info.setDownloadStatus(DownloadInfo.STATUS_ERROR);
            }
        } catch (Exception e) {
            Log.e("DownloadManager#download " + info.getUrl() + " " + e);
            temp.delete();
            info.setDownloadStatus(DownloadInfo.STATUS_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
