/*
 * Plays one voice file at a time through a single MediaPlayer and routes it to speaker or earpiece
 * by setting the AudioManager mode and speakerphone from currentMode. startPlayer replaces any
 * earlier player. Completion, stop and failure each clear the current path and callback under the
 * object's lock and then report through deliver, which posts to the handler when one is set. The
 * monitor guards mediaPlayer, currentPath and currentCallback; completion and stopPlayer reports
 * run after the lock is released.
 */
package com.telvivio.aoelailiao.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.telvivio.aoelailiao.core.task.TaskCallback;
import com.telvivio.swapshop.library.log.Log;

/**
 * Voice message player (one per app). getCurrentMode: 0 speaker (default), 1 earpiece picked in the
 * menu (stays), 2 earpiece while held to the ear during playback (resetPlayMode goes back to 0).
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
        // Uses the application context, so the process-wide singleton does not keep a screen
        // alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioPlayer getInstant(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    /**
     * Callbacks run on this handler's thread; without one, on the player thread.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Mode 2 (temporary) while playing, mode 1 (user's pick) otherwise.
     */
    public void changeToEarpieceMode() {
        // Example: called while a voice plays, the mode becomes 2 and resetPlayMode can undo it;
        // called while idle, it becomes 1 and stays until changeToSpeakerMode. The route changes
        // at once, but a playing player keeps its stream type; reStartPlaying replays with the new
        // one.
        currentMode = isPlaying() ? MODE_EARPIECE_NEAR : MODE_EARPIECE;
        applyRoute();
    }

    public void changeToSpeakerMode() {
        currentMode = MODE_SPEAKER;
        applyRoute();
    }

    /**
     * Ends temporary mode 2; the user's pick stays.
     */
    public void resetPlayMode() {
        // Only mode 2 is undone; modes 0 and 1 are left as they are.
        if (currentMode == MODE_EARPIECE_NEAR) {
            currentMode = MODE_SPEAKER;
            applyRoute();
        }
    }

    public boolean isHeadset() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public synchronized boolean isPlaying() {
        // MediaPlayer.isPlaying throws IllegalStateException in the error state, and that case is
        // reported here as not playing.
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Calls startCallback on start and callback when done.
     */
    public synchronized void startPlayer(String path, TaskCallback callback) {
        // The previous player is released without notifying its callback, so a new start or
        // reStartPlaying silently replaces it.
        releasePlayer();
        currentPath = path;
        currentCallback = callback;
        // The route is applied before the player exists, so playback begins on the chosen output.
        applyRoute();
        try {
            final MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            // The stream type has to be set before prepare; the speaker uses the music stream and
            // both earpiece modes use the voice call stream.
            player.setAudioStreamType(currentMode == MODE_SPEAKER ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    TaskCallback finished;
                    String finishedPath;
                    synchronized (AudioPlayer.this) {
                        // A completion from a player that was already replaced or released is
                        // ignored, so it cannot clear the newer path and callback.
                        if (mediaPlayer != player) {
                            return;
                        }
                        finished = currentCallback;
                        finishedPath = currentPath;
                        currentCallback = null;
                        releasePlayer();
                        currentPath = null;
                    }
                    // Reported as a normal finish (callback, not stopCallback) once the lock is
                    // released.
                    deliver(finished, false, finishedPath);
                }
            });
            // prepare is synchronous, so the calling thread blocks while the file is opened.
            player.prepare();
            player.start();
            if (callback != null) {
                // Called directly on the calling thread, not through the handler.
                callback.startCallback(path);
            }
        } catch (Exception e) {
            Log.e("AudioPlayer#startPlayer " + path + " " + e);
            // On any failure the partly built player is released and the caller receives
            // stopCallback with the path.
            TaskCallback stopped = currentCallback;
            currentCallback = null;
            releasePlayer();
            deliver(stopped, true, path);
        }
    }

    /**
     * Replays the current voice from the start in the current mode, after a speaker/earpiece switch.
     */
    public synchronized void reStartPlaying() {
        if (currentPath != null && mediaPlayer != null) {
            // The same callback is passed on, so the listener sees a new startCallback and later
            // one finish, with no stop report for the interrupted play.
            startPlayer(currentPath, currentCallback);
        }
    }

    /**
     * notify calls stopCallback.
     */
    public void stopPlayer(boolean notify) {
        TaskCallback stopped;
        String stoppedPath;
        // State is read and cleared under the lock; the report happens after the lock is released.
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
     * Also restores the system audio settings; called when the screen is destroyed.
     */
    public void stop() {
        stopPlayer(false);
        handler = null;
        // Mode 1 stays as the user's pick, but the system route is reset to normal speaker output
        // directly; the next startPlayer calls applyRoute, which restores the earpiece.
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
        // Read once into a local, so a concurrent stop that clears handler cannot null it between
        // the check and the post.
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
                // stop throws IllegalStateException on a player that never started or is in the
                // error state; that is ignored so release still runs.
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
            // Both earpiece modes use communication mode with the speakerphone off.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
