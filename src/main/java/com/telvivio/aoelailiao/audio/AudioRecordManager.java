/*
 * Single recorder that writes microphone audio as AMR narrowband to a UUID-named file under
 * vocDir. isPrepared is true only from a successful start until the next release or cancel.
 * release reports recordFinish only if recording had started, and getCurrentFilePath still returns
 * the file afterwards; cancel deletes the file and clears the path.
 */
package com.telvivio.aoelailiao.audio;

import android.media.MediaRecorder;

import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk recorder (one per app): prepareAudio records to a new .amr file in the voice dir and
 * calls wellPrepared; release keeps the file and calls recordFinish, cancel deletes it.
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
        // Every call replaces the directory, so the most recent caller's dir is used for the next
        // file.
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
            // Cleared first, so a failure in any step below leaves the recorder reported as not
            // prepared.
            isPrepared = false;
            File dir = new File(vocDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A fresh random name for each recording means earlier files are not overwritten.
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
            // Frees any half-built recorder; the listener is not told of the failure.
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
     * 1..maxLevel from the max amplitude.
     */
    public synchronized int getVoiceLevel(int maxLevel) {
        if (isPrepared && mediaRecorder != null) {
            try {
                // getMaxAmplitude gives the peak since the previous call, at most 32767. Example
                // with maxLevel 7: amplitude 0 gives 1, 16384 gives 7*16384/32768+1 = 4, and 32767
                // gives 6+1 = 7.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                Log.e("AudioRecordManager#getVoiceLevel " + e);
            }
        }
        return 1;
    }

    public void release() {
        boolean wasPrepared;
        synchronized (this) {
            // Captured before releaseRecorder resets the flag; the listener is then called after
            // the lock is released.
            wasPrepared = isPrepared;
            releaseRecorder();
        }
        if (wasPrepared && listener != null) {
            listener.recordFinish();
        }
    }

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
                // MediaRecorder.stop throws when no valid audio was captured, for example after a
                // very short press; that is ignored so the recorder is still released.
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
