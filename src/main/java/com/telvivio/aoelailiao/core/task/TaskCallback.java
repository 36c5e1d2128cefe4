package com.telvivio.aoelailiao.core.task;

/**
 * 一项后台任务（如播放一段语音）的回调：开始、完成、被中途停止
 */
public interface TaskCallback {
    void startCallback(Object result);

    void callback(Object result);

    void stopCallback(Object result);
}
