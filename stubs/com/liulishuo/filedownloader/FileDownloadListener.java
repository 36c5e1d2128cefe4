// Stand-in for FileDownloader 1.7.7's com.liulishuo.filedownloader.FileDownloadListener (the rest of the served
// library stays in use). This project's listeners override the short method names a/b/c of an obfuscated build;
// this class has the public API the served library calls and hands each call on to those names.
// Written from this project's callers and the served class's signatures; not the library's code.
package com.liulishuo.filedownloader;

/**
 * The library calls pending/connected/progress/...; each goes to the short name the project's listeners
 * override:
 * pending = a(task, soFar, total), connected = a(task, etag, isContinue, soFar, total),
 * progress = b(task, soFar, total), blockComplete = a(task), retry = a(task, ex, retryingTimes, soFar),
 * completed = b(task), paused = c(task, soFar, total), error = a(task, e), warn = c(task).
 */
public abstract class FileDownloadListener {

    public FileDownloadListener() {
    }

    /** The priority argument is ignored, as in the served version. */
    public FileDownloadListener(int priority) {
    }

    protected boolean isInvalid() {
        return false;
    }

    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        a(task, soFarBytes, totalBytes);
    }

    protected void started(BaseDownloadTask task) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        a(task, etag, isContinue, soFarBytes, totalBytes);
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        b(task, soFarBytes, totalBytes);
    }

    protected void blockComplete(BaseDownloadTask task) throws Throwable {
        a(task);
    }

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        a(task, ex, retryingTimes, soFarBytes);
    }

    protected void completed(BaseDownloadTask task) {
        b(task);
    }

    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        c(task, soFarBytes, totalBytes);
    }

    protected void error(BaseDownloadTask task, Throwable e) {
        a(task, e);
    }

    protected void warn(BaseDownloadTask task) {
        c(task);
    }

    /** pending */
    protected abstract void a(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** connected */
    protected void a(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /** progress */
    protected abstract void b(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** blockComplete, on the download thread */
    protected void a(BaseDownloadTask task) throws Throwable {
    }

    /** retry */
    protected void a(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    /** completed */
    protected abstract void b(BaseDownloadTask task);

    /** paused */
    protected abstract void c(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** error */
    protected abstract void a(BaseDownloadTask task, Throwable e);

    /** warn */
    protected abstract void c(BaseDownloadTask task);
}
