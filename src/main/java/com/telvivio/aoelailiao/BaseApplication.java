/*
 * Application subclass that publishes itself, the package name and the file path as statics. It
 * then sets up crash handling, the encrypted conversation cache, the file downloader and the Agora
 * signalling client, and finally starts the IM service.
 */
package com.telvivio.aoelailiao;

import android.app.Application;

import com.telvivio.aoelailiao.core.UnCeHandler;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.FileUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.tool.dhencrypt.EncryptConvCacheManager;

import io.agora.AgoraAPIOnlySignal;

/**
 * Holds the app-wide objects and starts the background service.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static String mPackageName;
    public static String FILE_PATH;

    public final String WEIXIN_APP_ID = "weixin_app_id";
    public String globalClipboardContent = "";
    private AgoraAPIOnlySignal mAgoraAPI;

    public static BaseApplication the() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that BaseApplication.the() already returns this object for anything the
        // later setup steps call.
        instance = this;
        mPackageName = getPackageName();
        FILE_PATH = FileUtil.getFilePath(this);
        // Installed before the other components start, so a crash during their setup already
        // reaches UnCeHandler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
        EncryptConvCacheManager.getInstance().init(this);
        FileDownloader.setup(this);
        // The client is created once here, with the app id from resources, and is handed out
        // afterwards by getmAgoraAPI.
        mAgoraAPI = AgoraAPIOnlySignal.getInstance(this, getString(R.string.agora_app_id));
        // Started last, after every shared component above is ready.
        IMUIHelper.startService(this);
    }

    public AgoraAPIOnlySignal getmAgoraAPI() {
        return mAgoraAPI;
    }
}
