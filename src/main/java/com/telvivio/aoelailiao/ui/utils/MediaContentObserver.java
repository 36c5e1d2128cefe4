/*
 * Reacts to media-store change callbacks by reading only the newest row of contentUri and deciding
 * whether it is a fresh screenshot. isScreenShot needs a DATE_ADDED within 10 s of now and a
 * keyword in the lower-cased path. lastPath keeps later callbacks for the same newest file from
 * sending the message again. Query errors are printed and dropped.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Spots screenshots: a picture added within 10 s whose path has a screenshot keyword sends 1004
 * to the handler (the chat then tells the peer), once per picture.
 */
public class MediaContentObserver extends ContentObserver {

    private static final int MSG_SCREEN_SHOT = 1004;
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    private static final long MAX_AGE_SECONDS = 10;

    private final Uri contentUri;
    private final Handler handler;
    private final Context context;
    /**
     * Path of the last reported picture; only one path is remembered, so it suppresses repeats of
     * the most recent screenshot only.
     */
    private String lastPath;

    public MediaContentObserver(Uri contentUri, Handler handler, Context context) {
        // Passing the handler to super makes onChange run on that handler's thread.
        super(handler);
        this.contentUri = contentUri;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // No cursor, or no rows, means there is nothing to check.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // Both times are in seconds: DATE_ADDED is stored in seconds, so currentTimeMillis is
            // divided by 1000.
            if (isScreenShot(path, dateAdded, System.currentTimeMillis() / 1000) && !path.equals(lastPath)) {
                lastPath = path;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_SCREEN_SHOT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShot(String path, long dateAddedSeconds, long nowSeconds) {
        // abs allows a difference in either direction, e.g. added at 1000 s, now 1008 passes and
        // now 1011 fails.
        if (path == null || Math.abs(nowSeconds - dateAddedSeconds) > MAX_AGE_SECONDS) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device language.
        String lowerPath = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
