/*
 * Works out where the app keeps its files, maps message urls to local paths, and does the app's
 * file work: reading, writing, copying, zipping, GIF checks, size text, turning picked Uris into
 * paths and opening files in other apps. The directory getters create their folder on first use,
 * so a returned path can be written to at once. Paths with a trailing separator take a bare file
 * name. Streams are opened in try blocks and released by the shared close helper in finally. I/O
 * failures are logged and turned into null or false, not thrown.
 */
package com.telvivio.aoelailiao.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App dirs live under the external private dir (internal files dir when missing). Paths ending in
 * "/" take a file name directly. A remote url's local file is named by its MD5 (TextUtils.getTagMd5).
 */
public class FileUtil {

    private static String getRootPath(Context context) {
        // getExternalFilesDir gives null when shared storage is not available, so internal storage
        // is used; files written under one root are not seen under the other.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String getDir(Context context, String name) {
        File dir = new File(getRootPath(context), name);
        // Created on demand so callers can write straight into the returned path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * File message dir, without trailing "/".
     */
    public static String getFilePath(Context context) {
        return getDir(context, "file");
    }

    /**
     * Without trailing "/".
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getPicFilePath(Context context) {
        return getDir(context, "pic") + File.separator;
    }

    public static String getBigImageFilePath(Context context) {
        return getDir(context, "bigpic") + File.separator;
    }

    public static String getPttFilePath(Context context) {
        return getDir(context, "voice") + File.separator;
    }

    public static String getTweetImageFilePath(Context context) {
        return getDir(context, "tweet") + File.separator;
    }

    /**
     * Gallery dir: aoelailiao in the public pictures dir.
     */
    @SuppressWarnings("deprecation")
    public static String getPicSaveFilePathString() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aoelailiao");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isSdCardAvailuable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A remote url maps to its MD5 in the picture dir; a local path is returned as is.
     */
    public static String getImagePath(Context context, String url) {
        if (isRemote(url)) {
            // The same url always gives the same name, so a downloaded image is found again on the
            // next lookup; a null url is not remote and comes back as null.
            return getPicFilePath(context) + TextUtils.getTagMd5(url);
        }
        return url;
    }

    /**
     * Voice (and video): a remote url maps to its MD5 in the voice dir; a local path is returned as is.
     */
    public static String getVoiceFilePath(Context context, String url) {
        if (isRemote(url)) {
            return getPttFilePath(context) + TextUtils.getTagMd5(url);
        }
        return url;
    }

    /**
     * Same place a sent video is copied to.
     */
    public static String getVideoMessagePath(VideoMsgInfo info, Context context) {
        // Videos share the voice dir, so a video message and a voice message with the same url map
        // to one file.
        return getVoiceFilePath(context, info.url);
    }

    /**
     * fileDir/md5(url)/name.
     */
    public static String getFileMessagePath(FileInfo fileInfo, Context context) {
        // Each url gets its own subfolder, so two files with the same name do not overwrite each
        // other; getName drops any directory part of file_name, which keeps the file inside that
        // subfolder.
        return getFilePath(context) + File.separator + Md5Helper.encode(fileInfo.file_url) + File.separator + new File(fileInfo.file_name).getName();
    }

    /**
     * Urls with a scheme and local paths as is; others get "http://".
     */
    public static String getRealUrl(String url) {
        // Null, http and https urls, absolute paths and file: urls pass through unchanged;
        // anything else, such as a bare host and path, is treated as plain http.
        if (url == null || isRemote(url) || url.startsWith(File.separator) || url.startsWith("file:")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * Old HTTP upload url.
     */
    public static String getHttpsUploadUrl() {
        return ProtocolConstant.HTTPS_URL + ConnectManager.getServerHost() + ":" + ProtocolConstant.HTTPS_PORT + "/upload";
    }

    /**
     * log_time.zip
     */
    public static String getLogFileName(Context context) {
        // The stamp has one-second resolution, so two calls in the same second give the same name.
        return "log_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip";
    }

    /**
     * Reads the whole file into memory; returns null on a null path or any read error, including a
     * missing file.
     */
    public static byte[] getFileContent(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("getFileContent " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean saveByteToFile(String path, byte[] data, Context context) {
        if (path == null || data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            // Parent dirs come first because FileOutputStream fails when they are missing; an
            // existing file is overwritten.
            makeParent(new File(path));
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e("saveByteToFile " + e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        OutputStream out = null;
        try {
            makeParent(new File(path));
            out = new FileOutputStream(path);
            // Always JPEG at full quality, whatever the path's extension; the result is compress's
            // own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("saveBitmap " + e);
            return false;
        } finally {
            close(out);
        }
    }

    public static void fileChannelCopy(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            makeParent(target);
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            FileChannel inChannel = in.getChannel();
            // Copies from position 0 for the source's full size; on IOException the method only
            // logs, so the target may be left partial or missing.
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
        } catch (IOException e) {
            Log.e("fileChannelCopy " + e);
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Zips the single file srcPath into zipPath.
     */
    public static boolean compress(String zipPath, String srcPath) {
        if (srcPath == null || !new File(srcPath).exists()) {
            return false;
        }
        ZipOutputStream zip = null;
        InputStream in = null;
        try {
            makeParent(new File(zipPath));
            zip = new ZipOutputStream(new FileOutputStream(zipPath));
            // The entry is named by the source's base name, so the archive holds one file at its
            // root.
            zip.putNextEntry(new ZipEntry(new File(srcPath).getName()));
            in = new FileInputStream(srcPath);
            copy(in, zip);
            zip.closeEntry();
            // Closing inside the try finishes the archive, so a failure while writing its end
            // returns false; the close in finally covers earlier failures.
            zip.close();
            return true;
        } catch (IOException e) {
            Log.e("compress " + e);
            return false;
        } finally {
            close(in);
            close(zip);
        }
    }

    public static boolean isGifFile(String path) {
        return path != null && isGifFile(new File(path));
    }

    /**
     * By the "GIF8" header.
     */
    public static boolean isGifFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            // A file shorter than four bytes fails the length check; a missing or unreadable file
            // lands in the catch and counts as not a GIF.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Without the ".", or "".
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf(File.separatorChar);
        // Rejects a name with no dot, a dot inside a directory name and a trailing dot: "a.b/c"
        // and "c." give "", while "x.tar.gz" gives "gz".
        if (dot < 0 || dot < slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /**
     * As B, KB, MB or GB.
     */
    public static String FormetFileSize(long size) {
        // "#.00" keeps two decimals: 1536 gives 1.5 and prints "1.50KB"; sizes under 1024 print as
        // a whole number of bytes.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0d * 1024)) + "MB";
        }
        return df.format(size / (1024.0d * 1024 * 1024)) + "GB";
    }

    /**
     * Path of a picked file's Uri: a file Uri's path, a content Uri's _data, or else a copy in the
     * cache dir. Null when none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The _data column is used only when it names a file this process can read;
                // otherwise the content is copied, which covers providers that lack the column or
                // give a path the app cannot read.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    String displayName = cursor.getString(nameIndex);
                    if (displayName != null) {
                        // getName strips any path parts from the display name so the copy stays
                        // inside the cache dir.
                        name = new File(displayName).getName();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("getPath " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            // Without a display name the copy gets a millisecond stamp and so has no extension; a
            // copy with the same name overwrites an earlier one.
            name = String.valueOf(System.currentTimeMillis());
        }
        File target = new File(getCachePath(context), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e("getPath " + e);
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Opens in another app, typed by extension.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName(path).toLowerCase(Locale.US));
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Uri uri;
        if (Build.VERSION.SDK_INT <= 23) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the content Uri; NEW_TASK allows starting
        // from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, the intent is dropped after logging and the caller is
            // not told.
            Log.e("openFile " + e);
        }
    }

    private static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static void makeParent(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Closes neither stream; callers close both in their finally blocks.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Accepts null so finally blocks can release streams that were never opened, and swallows
     * close errors so they do not replace the method's result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
