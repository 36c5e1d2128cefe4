/*
 * Uploads one file from the tweet image directory in the background and posts the result to a UI
 * handler as message 3666, retrying with fresh task instances while the result is empty. The
 * upload type chooses which field of TTHttpClient.UploadResult is reported. The same type, file
 * and handler are carried into every retry.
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

public class AsyncUploadTask extends AsyncTask<String, Integer, String> {

    private Context mContext;

    private Handler uiHandler;
    private String file;
    private int uploadTime = 5;
    private int uploadType;

    public AsyncUploadTask(String filePath, int time, Context mContext, Handler uiHandler, int uploadType) {
        this.file = filePath;
        this.uploadTime = time;
        this.mContext = mContext;
        this.uiHandler = uiHandler;
        this.uploadType = uploadType;
    }

    @Override
    protected String doInBackground(String... files) {

        // The file name comes from the execute argument and overrides the constructor value;
        // retries pass the same name both ways, so the two stay consistent.
        file = files[0];

        String cacheFilePath = FileUtil.getTweetImageFilePath(mContext) + file;

        byte[] data = FileUtil.getFileContent(cacheFilePath);

        TTHttpClient httpClient = new TTHttpClient();

        TTHttpClient.UploadResult uploadResult = httpClient.uploadImage3(mContext, FileUtil.getHttpsUploadUrl(), data, "" + UserCache.getInstance().getLoginUserId(), uploadType, UserCache.getInstance().getLoginUserId(), String.valueOf(UserCache.getInstance().getLoginUserId()));
        if (null != uploadResult) {

            if (uploadType == 11) {

                return uploadResult.uploadUrl;
            } else {
                return uploadResult.uploadPath;
            }
        }

        // A missing upload result becomes an empty string, which onPostExecute treats as a
        // failure.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {

        // uploadTime counts the remaining retries, so a value of 5 allows six attempts before an
        // empty result is posted.
        if (TextUtils.isEmpty(result) && uploadTime > 0) {
            uploadTime--;

            new AsyncUploadTask(file, uploadTime, mContext, uiHandler, uploadType).execute(file);
        } else {
            Message message = uiHandler.obtainMessage();
            message.what = 3666;
            message.obj = result;
            uiHandler.sendMessage(message);
        }
    }
}
