/*
 * Shows a picture cut to its centre square and saves it when the header's right button is tapped.
 * initData decodes the picture from the intent's data Uri and crops it; saveCrop compresses that
 * bitmap into the "output" Uri and returns the Uri to the caller. A failed decode shows the
 * no-picture state, and saveCrop then does nothing.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture in the intent data to its centre square for an avatar, writes it as JPEG to
 * the "output" Uri and hands that Uri back as "output".
 */
public class CropImageActivity extends BaseActivity {

    /**
     * Holds the already-cropped square after initData; null if decoding failed.
     */
    private Bitmap picture;
    /**
     * Where saveCrop writes; when it is null saving does nothing.
     */
    private Uri outputUri;

    @Override
    protected void initData(Bundle savedInstanceState) {
        outputUri = getIntent().getParcelableExtra("output");
        headerView.setRightText("完成");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_crop_image, contentLayout);
        ImageView imageView = (ImageView) findViewById(R.id.crop_image);
        try {
            // A failure to open or decode is caught below, leaving picture null.
            InputStream is = getContentResolver().openInputStream(getIntent().getData());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Pictures over 1 MiB are read at half size, as the avatar uploads do.
            opts.inSampleSize = is.available() > 1048576 ? 2 : 1;
            picture = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            showNoPic();
            return;
        }
        // A 1200x800 picture gives side 800 and offsets (200, 0), so the middle 800x800 is kept.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        imageView.setImageBitmap(picture);
    }

    private void saveCrop() {
        // Also guards taps when decoding failed or no output Uri was given.
        if (picture == null || outputUri == null) {
            return;
        }
        try {
            OutputStream os = getContentResolver().openOutputStream(outputUri);
            // JPEG at quality 90 overwrites whatever is at outputUri.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
            Intent data = new Intent();
            data.putExtra("output", outputUri);
            // The result is set only after the stream is written and closed; a failure keeps the
            // screen open with a toast.
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            IMUIHelper.showToast(this, "保存图片失败");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "裁剪图片";
    }
}
