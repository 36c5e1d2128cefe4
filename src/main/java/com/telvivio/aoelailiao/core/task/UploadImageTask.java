/*
 * Compresses the image at savePath with PicUtil, uploads it as type 11 for the logged-in user and
 * returns the reported uploadUrl, or an empty string when the client returns no result.
 * onPostExecute posts message 3666 with the URL to the UI handler. While the URL is empty and
 * uploadCnt is above zero, it instead starts a new task with one retry fewer.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.http.TTHttpClient;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;

public class UploadImageTask extends AsyncTask<String, String, String> {

    private Context mContext;

    private Handler uiHandler;
    private String savePath;
    private int uploadCnt;

    public UploadImageTask(String savePath, int uploadCnt, Context mContext, Handler uiHandler) {
        this.savePath = savePath;
        this.uploadCnt = uploadCnt;
        this.mContext = mContext;
        this.uiHandler = uiHandler;

    }

    @Override
    protected String doInBackground(String... files) {

        String url = "";

        PicUtil picUtil = new PicUtil();

        // Compression runs again on each retry, because every new task rereads savePath.
        byte[] data = picUtil.compressBitmap(savePath);

        TTHttpClient httpClient = new TTHttpClient();

        TTHttpClient.UploadResult uploadResult = httpClient.uploadImage3(mContext, FileUtil.getHttpsUploadUrl(), data, "" + UserCache.getInstance().getLoginUserId(), 11, UserCache.getInstance().getLoginUserId(), String.valueOf(UserCache.getInstance().getLoginUserId()));

        if (null != uploadResult) {
            url = uploadResult.uploadUrl;
        }

        return url;
    }

    @Override
    protected void onPostExecute(String result) {

        // An uploadCnt of 1 gives two attempts, and after the second empty result the handler gets
        // an empty string.
        if (TextUtils.isEmpty(result) && uploadCnt > 0) {
            uploadCnt--;

            new UploadImageTask(savePath, uploadCnt, mContext, uiHandler).execute(savePath);
        } else {
            Message message = uiHandler.obtainMessage();
            message.what = 3666;
            message.obj = result;
            uiHandler.sendMessage(message);
        }
    }
}
