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
 * 文件与目录。应用的文件都放在外部私有目录（不可用时为内部 files 目录）下的各子目录中；
 * 以 "/" 结尾的目录方法可直接拼接文件名。远程地址对应的本地文件以地址的 MD5（TextUtils.getTagMd5）命名。
 */
public class FileUtil {

    private static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String getDir(Context context, String name) {
        File dir = new File(getRootPath(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件消息的目录（不以 "/" 结尾）
     */
    public static String getFilePath(Context context) {
        return getDir(context, "file");
    }

    /**
     * 缓存目录（不以 "/" 结尾）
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
     * 保存到相册的目录：公共图片目录下的 aoelailiao 子目录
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
     * 图片地址对应的本地路径：远程地址为图片目录下的 MD5 文件名，本地路径原样返回
     */
    public static String getImagePath(Context context, String url) {
        if (isRemote(url)) {
            return getPicFilePath(context) + TextUtils.getTagMd5(url);
        }
        return url;
    }

    /**
     * 语音（及视频）地址对应的本地路径：远程地址为语音目录下的 MD5 文件名，本地路径原样返回
     */
    public static String getVoiceFilePath(Context context, String url) {
        if (isRemote(url)) {
            return getPttFilePath(context) + TextUtils.getTagMd5(url);
        }
        return url;
    }

    /**
     * 视频消息的本地文件，与发送时复制的位置相同
     */
    public static String getVideoMessagePath(VideoMsgInfo info, Context context) {
        return getVoiceFilePath(context, info.url);
    }

    /**
     * 文件消息的本地文件：文件目录/地址的MD5/文件名
     */
    public static String getFileMessagePath(FileInfo fileInfo, Context context) {
        return getFilePath(context) + File.separator + Md5Helper.encode(fileInfo.file_url) + File.separator + fileInfo.file_name;
    }

    /**
     * 用于加载的地址：带协议头的地址和本地路径原样返回，其余补 "http://"
     */
    public static String getRealUrl(String url) {
        if (url == null || isRemote(url) || url.startsWith(File.separator) || url.startsWith("file:")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * 旧的 HTTP 上传接口地址
     */
    public static String getHttpsUploadUrl() {
        return ProtocolConstant.HTTPS_URL + ConnectManager.getServerHost() + ":" + ProtocolConstant.HTTPS_PORT + "/upload";
    }

    /**
     * 上传日志时的文件名：log_时间.zip
     */
    public static String getLogFileName(Context context) {
        return "log_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip";
    }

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
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
        } catch (IOException e) {
            Log.e("fileChannelCopy " + e);
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 把文件 srcPath 压缩成只含这一个文件的 zip 文件 zipPath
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
            zip.putNextEntry(new ZipEntry(new File(srcPath).getName()));
            in = new FileInputStream(srcPath);
            copy(in, zip);
            zip.closeEntry();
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
     * 按文件头 "GIF8" 判断
     */
    public static boolean isGifFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * 扩展名（不含 "."），没有时为 ""
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf(File.separatorChar);
        if (dot < 0 || dot < slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /**
     * 文件大小显示为 B、KB、MB 或 GB
     */
    public static String FormetFileSize(long size) {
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
     * 选择文件返回的 Uri 对应的文件路径。file Uri 直接取路径；content Uri 能查到 _data 时用它，
     * 否则把内容复制到缓存目录，返回副本的路径。取不到时为 null。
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
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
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
     * 用其他应用打开本地文件，按扩展名确定类型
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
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

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
