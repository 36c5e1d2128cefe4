/*
 * Prepares picked media for sending in the background: each item's bytes are read or compressed,
 * named by their MD5 plus an extension, and written into two directories. Callers pass params as
 * the LocalMedia list, a Context and a Handler. The Handler receives what 2002 with the collected
 * ImageInfo list once every item succeeds, or what 2004 with the items done so far as soon as one
 * fails. The returned list holds the full saved paths, or null on failure.
 */
package com.telvivio.aoelailiao.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.ui.utils.VideoHelper;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DealMedieTask extends AsyncTask<Object, Integer, List<String>> {
    private int dealType;
    private String savePath;
    private String bigSavePath;

    public DealMedieTask(int dealType, Context context) {
        this.dealType = dealType;
        this.savePath = FileUtil.getPicFilePath(context);
        this.bigSavePath = FileUtil.getBigImageFilePath(context);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected List<String> doInBackground(Object... params) {
        List<String> names = null;
        Handler handler = null;
        List<ImageInfo> imageInfos = new ArrayList<>();
        try {
            // The params order is fixed by these casts; a different order throws
            // ClassCastException and lands in the outer catch.
            List<LocalMedia> mediaList = (List<LocalMedia>) params[0];
            Context cxt = (Context) params[1];
            handler = (Handler) params[2];
            names = new ArrayList<>();
            String filename;
            for (LocalMedia picture : mediaList) {
                ImageInfo imageInfo = new ImageInfo();
                // A video replaces this ImageInfo with the one from VideoHelper.getDuration, so
                // mType set here is not carried over for videos.
                imageInfo.mType = 1;
                String MD5;
                String suffix = ".jpg";
                byte[] photoData = null;
                try {
                    // Videos and GIFs are stored byte for byte; every other image is recompressed
                    // to a bitmap first.
                    if (picture.getPictureType().startsWith("video")) {
                        photoData = FileUtil.getFileContent(picture.getPath());
                        suffix = "." + FileUtil.getExtensionName(picture.getPath());
                        imageInfo = VideoHelper.getDuration(cxt, picture.getPath());
                    } else {
                        if (FileUtil.isGifFile(picture.getPath())) {
                            photoData = FileUtil.getFileContent(picture.getPath());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            /* 不需要真的解码图片，只是解析需要的数据*/
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(picture.getPath(), options);
                            String mimeType = options.outMimeType;
                            imageInfo.height = options.outHeight;
                            imageInfo.width = options.outWidth;
                            suffix = ".gif";
                        } else {
                            // Width and height are taken from the compressed bitmap, and it is
                            // recycled only after its bytes have been copied.
                            Bitmap mBitmap = new Compressor(cxt).compressToBitmap(new File(picture.getPath()));
                            photoData = PicUtil.Bitmap2Bytes(mBitmap);
                            imageInfo.width = mBitmap.getWidth();
                            imageInfo.height = mBitmap.getHeight();
                            mBitmap.recycle();
                            suffix = ".jpg";
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // One failed item aborts the whole batch with 2004; files saved for earlier items
                // stay on disk and are listed in imageInfos.
                if (photoData == null) {
                    Message message = handler.obtainMessage();
                    message.what = 2004;
                    message.obj = imageInfos;
                    handler.sendMessage(message);
                    return null;
                }
                MD5 = Md5Helper.encode(photoData) + suffix;
                // The suffix is uppercased too, so an item named with ".gif" is saved with ".GIF".
                String upperName = MD5.toUpperCase();
                filename = savePath + upperName;
                String bigImageFileName = bigSavePath + upperName;
                Log.i("DealPic#savePath:" + filename);
                PicUtil.savePic(filename, photoData, cxt);
                // Both directories receive identical bytes under the same name.
                PicUtil.savePic(bigImageFileName, photoData, cxt);
                Log.i("byte md5 = " + MD5 + ",file md5 = " + Md5Helper.getFileMD5String(new File(filename)));
                names.add(filename);
                // ImageInfo keeps only the file name, while names holds the full path in savePath.
                imageInfo.path = upperName;
                imageInfos.add(imageInfo);
            }
            Message message = handler.obtainMessage();
            message.what = 2002;
            message.obj = imageInfos;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // handler is still null if the failure happened before params[2] was read, so no
            // message can be sent then.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 2004;
                message.obj = imageInfos;
                handler.sendMessage(message);
            }
            return null;
        }
        return names;
    }
}
