/*
 * Uploads a list of picked photos and reports the results to a Handler. For each photo it reads a
 * GIF raw or compresses any other image, records the width and height in an ImageInfo, and uploads
 * the bytes. Each success stores its ImageInfo at the photo's index in a shared array and bumps an
 * atomic counter. When the counter equals the number of photos, message 1005 carries the array.
 * Each failed upload posts its own 1006 message.
 */
package com.telvivio.aoelailiao.core.task;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.telvivio.aoelailiao.core.upload.QiniuUploadFileManager;
import com.telvivio.aoelailiao.core.upload.UploadFileCallback;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadMultiPicRunnable implements Runnable {

    private List<PhotoModel> photos;
    /**
     * Taken from the list at construction and used only to size the result array.
     */
    private int totalCount = 0;
    private Handler handler;
    /**
     * Counts only successful uploads, and its increments stay atomic whichever threads run the
     * callbacks.
     */
    AtomicInteger uploadedCount = new AtomicInteger();

    public UploadMultiPicRunnable(List<PhotoModel> photos, Handler handler) {
        this.photos = photos;
        this.handler = handler;
        totalCount = this.photos.size();
    }

    @Override
    public void run() {
        // Indexed by photo position, so the results follow the input order whatever order the
        // uploads finish in.
        final ImageInfo[] imageInfos = new ImageInfo[totalCount];
        for (int i = 0; i < photos.size(); i++) {
            PhotoModel photoModel = photos.get(i);
            final ImageInfo imageInfo = new ImageInfo();

            PicUtil picUtil = new PicUtil();
            byte[] bytes;
            if(FileUtil.isGifFile(photoModel.getOriginalPath())){
                bytes = FileUtil.getFileContent(photoModel.getOriginalPath());
                // Only read the dimensions, GIFs are uploaded uncompressed
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoModel.getOriginalPath(), options);
                imageInfo.height = options.outHeight;
                imageInfo.width = options.outWidth;
            }else{
                // The compressed size arrives through the callback, which writes it into this
                // photo's ImageInfo.
                bytes = picUtil.compressTweetBitmaps(
                        photoModel.getOriginalPath(),
                        new PicUtil.OnCompressSizeCallback() {
                            @Override
                            public void onCompressSize(int width, int height) {
                                imageInfo.height = height;
                                imageInfo.width = width;
                            }
                        });
            }
            // The loop index is copied to a final local so the upload callback can capture it.
            final int index = i;
            QiniuUploadFileManager.getInstance().uploadFile(bytes, new UploadFileCallback() {
                @Override
                public void onUploadOk(String s) {
                    uploadedCount.getAndIncrement();
                    imageInfo.path = s;
                    imageInfos[index] = imageInfo;
                    // With 3 photos, the third success sends 1005. A failure never bumps the
                    // count, so once any photo fails, 1005 is never sent.
                    if (uploadedCount.get() == photos.size()) {
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = imageInfos;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onUploadFail(int arg1, String obj) {
                    // Sent once per failed photo, with the error code in arg1 and the response
                    // text in obj.
                    Message msg = new Message();
                    msg.what = 1006;
                    msg.arg1 = arg1;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                }
            });

        }
    }

}
