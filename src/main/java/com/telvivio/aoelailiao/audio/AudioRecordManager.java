package com.telvivio.aoelailiao.audio;

import android.media.MediaRecorder;

import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.util.UUID;

/**
 * 按住说话的录音（全局一个）：prepareAudio 开始录到语音目录下的新 .amr 文件，准备好后回调 wellPrepared；
 * release 结束录音并回调 recordFinish（保留文件），cancel 结束并删除文件。
 */
public class AudioRecordManager {

    public interface AudioStageListener {
        void wellPrepared();

        void recordFinish();
    }

    private static AudioRecordManager instance;

    private MediaRecorder mediaRecorder;
    private String vocDir;
    private String currentFilePath;
    private boolean isPrepared = false;
    private AudioStageListener listener;

    private AudioRecordManager(String dir) {
        this.vocDir = dir;
    }

    public static synchronized AudioRecordManager getInstance(String dir) {
        if (instance == null) {
            instance = new AudioRecordManager(dir);
        }
        instance.vocDir = dir;
        return instance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        this.listener = listener;
    }

    public void setVocDir(String dir) {
        this.vocDir = dir;
    }

    public synchronized void prepareAudio() {
        try {
            isPrepared = false;
            File dir = new File(vocDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isPrepared = true;
        } catch (Exception e) {
            Log.e("AudioRecordManager#prepareAudio " + e);
            releaseRecorder();
        }
        if (isPrepared && listener != null) {
            listener.wellPrepared();
        }
    }

    public synchronized boolean isPrepared() {
        return isPrepared;
    }

    /**
     * 音量等级 1..maxLevel，由录音的最大振幅换算
     */
    public synchronized int getVoiceLevel(int maxLevel) {
        if (isPrepared && mediaRecorder != null) {
            try {
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                Log.e("AudioRecordManager#getVoiceLevel " + e);
            }
        }
        return 1;
    }

    /**
     * 结束录音，文件保留，回调 recordFinish
     */
    public void release() {
        boolean wasPrepared;
        synchronized (this) {
            wasPrepared = isPrepared;
            releaseRecorder();
        }
        if (wasPrepared && listener != null) {
            listener.recordFinish();
        }
    }

    /**
     * 结束录音并删除录到的文件
     */
    public synchronized void cancel() {
        releaseRecorder();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    private void releaseRecorder() {
        isPrepared = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
