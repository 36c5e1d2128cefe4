package com.telvivio.aoelailiao.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 按地址记录下载任务，界面据此显示下载状态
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
     * 该地址的下载任务；没有下载过时为 null
     */
    public synchronized DownloadInfo getDownloadInfo(String url) {
        return downloadInfos.get(url);
    }

    synchronized void putDownloadInfo(DownloadInfo info) {
        downloadInfos.put(info.getUrl(), info);
    }

    synchronized void removeDownloadInfo(DownloadInfo info) {
        if (downloadInfos.get(info.getUrl()) == info) {
            downloadInfos.remove(info.getUrl());
        }
    }
}
