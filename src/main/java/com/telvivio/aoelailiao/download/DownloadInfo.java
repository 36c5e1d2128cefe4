/*
 * Holds one file download's url, target path and status string, shared between the caller and the
 * pool thread doing the download.
 */
package com.telvivio.aoelailiao.download;

/**
 * A download: url, path and state (downloading, cancel, over, error).
 */
public class DownloadInfo {

    static final String STATUS_DOWNLOADING = "downloading";
    static final String STATUS_CANCEL = "cancel";
    static final String STATUS_OVER = "over";
    static final String STATUS_ERROR = "error";

    private final String url;
    private final String filePath;
    /**
     * Volatile because a cancel written on one thread must be seen by the copy loop on the pool
     * thread.
     */
    private volatile String downloadStatus = STATUS_DOWNLOADING;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    String getUrl() {
        return url;
    }

    String getFilePath() {
        return filePath;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
