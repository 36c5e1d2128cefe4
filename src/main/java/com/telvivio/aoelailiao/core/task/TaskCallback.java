package com.telvivio.aoelailiao.core.task;

/**
 * Start, done and stop of a background task such as a voice playback.
 */
public interface TaskCallback {
    void startCallback(Object result);

    void callback(Object result);

    void stopCallback(Object result);
}
