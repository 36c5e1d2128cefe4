/*
 * Keeps at most one DownloadInfo per url in a map guarded by the instance lock; a later put for
 * the same url replaces the earlier one.
 */
package com.telvivio.aoelailiao.download;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads by url, for the screens to show their state.
 */
public class DownloadInfoManager {

    private static DownloadInfoManager instance;

    private final Map<String, DownloadInfo> downloadInfos = new HashMap<>();

    public static synchronized DownloadInfoManager getInstance() {
        if (instance == null) {
            instance = new DownloadInfoManager();
        }
        return instance;
    }

    private DownloadInfoManager() {
    }

    /**
     * Null when never downloaded.
     */
    public synchronized DownloadInfo getDownloadInfo(String url) {
        return downloadInfos.get(url);
    }

    synchronized void putDownloadInfo(DownloadInfo info) {
        downloadInfos.put(info.getUrl(), info);
    }

    /**
     * Removes only when this same object is still mapped, so dropping an old info cannot erase a
     * newer download of the same url.
     */
    synchronized void removeDownloadInfo(DownloadInfo info) {
        if (downloadInfos.get(info.getUrl()) == info) {
            downloadInfos.remove(info.getUrl());
        }
    }
}
