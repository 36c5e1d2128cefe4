/*
 * Compresses the log file named by Log.logFileName into the app cache directory, under the name
 * from FileUtil.getLogFileName. It then reads that archive back into memory and posts it with
 * uploadImage2 as type 9 for the logged-in user. Nothing is returned or reported, so callers get
 * no success or failure signal.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.http.TTHttpClient;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;

public class AsyncUploadLogFileTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;

    public AsyncUploadLogFileTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String fileName = FileUtil.getLogFileName(mContext);
        String filePath = Log.logFileName;

        String cacheFile = FileUtil.getCachePath(mContext) + File.separator + fileName;
        FileUtil.compress(cacheFile, filePath);

        byte[] data = FileUtil.getFileContent(cacheFile);
        TTHttpClient httpClient = new TTHttpClient();
        httpClient.uploadImage2(mContext, "http://upload-test.example:8080", data, fileName, 9, UserCache.getInstance().getLoginUserId(), fileName);
        return null;
    }
}
