package com.telvivio.aoelailiao.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.telvivio.aoelailiao.core.task.TaskCallback;
import com.telvivio.swapshop.library.log.Log;

/**
 * 语音消息播放器（全局一个）。播放模式 getCurrentMode：
 * 0 扬声器（默认）；1 用户在菜单里选的听筒，一直有效；2 播放中贴近耳朵时临时切到的听筒，resetPlayMode 后回到 0。
 */
public class AudioPlayer {

    private static final int MODE_SPEAKER = 0;
    private static final int MODE_EARPIECE = 1;
    private static final int MODE_EARPIECE_NEAR = 2;

    private static AudioPlayer instance;

    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private String currentPath;
    private TaskCallback currentCallback;
    private Handler handler;
    private int currentMode = MODE_SPEAKER;

    private AudioPlayer(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioPlayer getInstant(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    /**
     * 回调在这个 handler 所在线程执行；未设置时在播放器线程直接回调
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * 切到听筒：播放中（贴近耳朵）为临时的模式 2，未播放时（用户选择）为模式 1
     */
    public void changeToEarpieceMode() {
        currentMode = isPlaying() ? MODE_EARPIECE_NEAR : MODE_EARPIECE;
        applyRoute();
    }

    public void changeToSpeakerMode() {
        currentMode = MODE_SPEAKER;
        applyRoute();
    }

    /**
     * 结束临时的听筒模式（2），用户选的模式不变
     */
    public void resetPlayMode() {
        if (currentMode == MODE_EARPIECE_NEAR) {
            currentMode = MODE_SPEAKER;
            applyRoute();
        }
    }

    public boolean isHeadset() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public synchronized boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 播放本地语音文件，开始时回调 startCallback，播完回调 callback
     */
    public synchronized void startPlayer(String path, TaskCallback callback) {
        releasePlayer();
        currentPath = path;
        currentCallback = callback;
        applyRoute();
        try {
            final MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setAudioStreamType(currentMode == MODE_SPEAKER ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    TaskCallback finished;
                    String finishedPath;
                    synchronized (AudioPlayer.this) {
                        if (mediaPlayer != player) {
                            return;
                        }
                        finished = currentCallback;
                        finishedPath = currentPath;
                        currentCallback = null;
                    }
                    deliver(finished, false, finishedPath);
                }
            });
            player.prepare();
            player.start();
            if (callback != null) {
                callback.startCallback(path);
            }
        } catch (Exception e) {
            Log.e("AudioPlayer#startPlayer " + path + " " + e);
            TaskCallback stopped = currentCallback;
            currentCallback = null;
            releasePlayer();
            deliver(stopped, true, path);
        }
    }

    /**
     * 用当前模式从头重新播放正在播的语音（切换听筒/扬声器后调用），回调不变
     */
    public synchronized void reStartPlaying() {
        if (currentPath != null && mediaPlayer != null) {
            startPlayer(currentPath, currentCallback);
        }
    }

    /**
     * 停止播放；notify 为 true 时回调 stopCallback
     */
    public void stopPlayer(boolean notify) {
        TaskCallback stopped;
        String stoppedPath;
        synchronized (this) {
            stopped = currentCallback;
            stoppedPath = currentPath;
            currentCallback = null;
            releasePlayer();
            currentPath = null;
        }
        if (notify) {
            deliver(stopped, true, stoppedPath);
        }
    }

    /**
     * 停止播放并恢复系统声音设置（页面销毁时调用）
     */
    public void stop() {
        stopPlayer(false);
        handler = null;
        if (currentMode == MODE_EARPIECE_NEAR) {
            currentMode = MODE_SPEAKER;
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void deliver(final TaskCallback callback, final boolean stopped, final String path) {
        if (callback == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    callback.stopCallback(path);
                } else {
                    callback.callback(path);
                }
            }
        };
        Handler h = handler;
        if (h != null) {
            h.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void applyRoute() {
        if (audioManager == null) {
            return;
        }
        if (currentMode == MODE_SPEAKER) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
