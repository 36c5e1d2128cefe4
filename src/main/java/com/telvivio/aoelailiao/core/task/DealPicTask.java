/*
 * Turns the picked pictures into stored files and ImageInfo records on a background thread. Each
 * picture's bytes are either the GIF read whole or a Compressor re-encode, named by their MD5 and
 * written under both save paths. The handler then gets one message: 2002 with every ImageInfo, or
 * 2004 as soon as a picture yields no bytes, carrying only the pictures done before it.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.aoelailiao.util.PicUtil;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;

/**
 * Compresses the picked pictures (GIFs kept as they are), stores them by content MD5 in the picture
 * and big picture dirs, then sends 2002 (obj: ImageInfo list), or 2004 with the done part when one
 * can't be read. execute takes List&lt;PhotoModel&gt;, Context, Handler.
 */
public class DealPicTask extends AsyncTask<Object, Integer, List<String>> {

    /**
     * Both paths are used as prefixes: the file name is appended with no separator added.
     */
    private String savePath;
    private String bigSavePath;

    /**
     * @param dealType only 1 (send pictures)
     */
    public DealPicTask(int dealType, Context context) {
        this.savePath = FileUtil.getPicFilePath(context);
        this.bigSavePath = FileUtil.getBigImageFilePath(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> doInBackground(Object... params) {
        List<String> names = new ArrayList<>();
        try {
            // params must be list, context, handler in that order; a wrong type or count is caught
            // below, so no message is sent and an empty list is returned.
            List<PhotoModel> photos = (List<PhotoModel>) params[0];
            Context context = (Context) params[1];
            Handler handler = (Handler) params[2];
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (PhotoModel photo : photos) {
                String path = photo.getOriginalPath();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.mType = 1;
                byte[] photoData = null;
                String suffix = ".jpg";
                try {
                    if (FileUtil.isGifFile(path)) {
                        // GIF bytes are kept unchanged; decoding with inJustDecodeBounds reads
                        // only the dimensions without building a bitmap.
                        photoData = FileUtil.getFileContent(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        imageInfo.width = options.outWidth;
                        imageInfo.height = options.outHeight;
                        suffix = ".gif";
                    } else {
                        Bitmap bitmap = new Compressor(context).compressToBitmap(new File(path));
                        // Bytes and size are taken before recycle frees the pixels.
                        photoData = PicUtil.Bitmap2Bytes(bitmap);
                        imageInfo.width = bitmap.getWidth();
                        imageInfo.height = bitmap.getHeight();
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    Log.e("DealPicTask#" + e);
                }
                // Example: with three pictures and the second unreadable, 2004 carries one
                // ImageInfo, the third is never read and the task result is null.
                if (photoData == null) {
                    Message message = handler.obtainMessage();
                    message.what = 2004;
                    message.obj = imageInfos;
                    handler.sendMessage(message);
                    return null;
                }
                // Same content gives the same name, so picking one picture twice writes one file
                // twice; names keeps the full path, ImageInfo.path only the name.
                String name = Md5Helper.encode(photoData) + suffix;
                PicUtil.savePic(savePath + name, photoData, context);
                PicUtil.savePic(bigSavePath + name, photoData, context);
                names.add(savePath + name);
                imageInfo.path = name;
                imageInfos.add(imageInfo);
            }
            Message message = handler.obtainMessage();
            message.what = 2002;
            message.obj = imageInfos;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }
}
