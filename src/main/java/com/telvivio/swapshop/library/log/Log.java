/*
 * Writes each message to logcat and appends a timestamped line to an in-memory buffer, which is
 * written to a file under the app's files directory. write adds lines and flushes once the buffer
 * reaches 8 KB; flush can also be called directly to push out what is left. Both are synchronized
 * on the class, so threads share the one buffer. The file path is resolved lazily from
 * BaseApplication, and until it is known the lines stay in the buffer.
 */
package com.telvivio.swapshop.library.log;

import com.telvivio.aoelailiao.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and, buffered, to logFileName (which the log upload reads).
 */
public class Log {
    private static final String TAG = "aoelailiao";
    /**
     * The buffer size in characters at which write triggers a flush; the line that crosses it is
     * kept whole, so a written chunk can be a little larger.
     */
    private static final int FLUSH_SIZE = 8 * 1024;

    /**
     * Set from the files dir on the first log; the buffer is written on flush.
     */
    public static String logFileName;

    private static final StringBuilder buffer = new StringBuilder();

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
        write("D", TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    /**
     * A call with exactly two String arguments binds to d(tag, msg) rather than to this overload,
     * so such a call logs its first string as the tag.
     */
    public static void d(String format, Object... args) {
        d(format(format, args));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
        write("I", TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void i(String format, Object... args) {
        i(format(format, args));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
        write("E", TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void e(String format, Object... args) {
        e(format(format, args));
    }

    public static synchronized void flush() {
        // Nothing is written while the path is unknown, so the buffer keeps its lines until the
        // application is available.
        if (buffer.length() == 0 || getLogFileName() == null) {
            return;
        }
        FileWriter writer = null;
        try {
            File file = new File(logFileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // true opens the file in append mode, so each flush adds to the end of earlier output.
            writer = new FileWriter(file, true);
            writer.write(buffer.toString());
            // The buffer is emptied only after a successful write; on IOException the lines stay
            // and go out with the next flush.
            buffer.setLength(0);
        } catch (IOException e) {
            android.util.Log.e(TAG, "log flush " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            // A format that does not match its arguments is logged as the raw format string
            // instead of throwing.
            return format;
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        getLogFileName();
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.append(time).append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (buffer.length() >= FLUSH_SIZE) {
            flush();
        }
    }

    private static String getLogFileName() {
        // When BaseApplication.the() returns null the path stays unset and is tried again on the
        // next call.
        if (logFileName == null && BaseApplication.the() != null) {
            logFileName = BaseApplication.the().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator + "aoelailiao.log";
        }
        return logFileName;
    }
}
