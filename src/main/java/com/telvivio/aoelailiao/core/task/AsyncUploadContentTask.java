/*
 * Uploads a string's bytes in the background through TTHttpClient.uploadImage3 with type 10 and
 * reports the returned URL to a UI handler as message 6005. An empty result starts a fresh task
 * with the counter lowered by one. The handler therefore receives a single message: the first
 * non-empty URL, or an empty string once the retries run out.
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

public class AsyncUploadContentTask extends AsyncTask<String, String, String> {

    private Context mContext;

    private Handler uiHandler;
    private String uploadContent;
    private int uploadCnt;

    public AsyncUploadContentTask(Context mContext, String uploadContent, Handler uiHandler, int cntUploadCounts) {
        this.mContext = mContext;
        this.uploadContent = uploadContent;
        this.uiHandler = uiHandler;
        this.uploadCnt = cntUploadCounts;

    }

    @Override
    protected String doInBackground(String... files) {

        String url = "";

        TTHttpClient httpClient = new TTHttpClient();

        TTHttpClient.UploadResult uploadResult = httpClient.uploadImage3(mContext, FileUtil.getHttpsUploadUrl(), uploadContent.getBytes(), "", 10, UserCache.getInstance().getLoginUserId(), "");

        if (null != uploadResult) {
            url = uploadResult.uploadUrl;
        }

        return url;
    }

    @Override
    protected void onPostExecute(String result) {

        // With a starting count of 2, up to three uploads run, at counts 2, 1 and 0, and the last
        // posts an empty result if it also fails.
        if (TextUtils.isEmpty(result) && uploadCnt > 0) {
            uploadCnt--;

            new AsyncUploadContentTask(mContext, uploadContent, uiHandler, uploadCnt).execute(result);
        } else {
            Message message = uiHandler.obtainMessage();
            message.what = 6005;
            message.obj = result;
            uiHandler.sendMessage(message);
        }
    }
}
