/*
 * Callback that receives a Bitmap once a picture message has been displayed.
 */
package com.telvivio.aoelailiao.callback;

import android.graphics.Bitmap;

public interface PicMessageDisplayCallback {
    void onDisplayComplete(Bitmap shareBitmap);
}
