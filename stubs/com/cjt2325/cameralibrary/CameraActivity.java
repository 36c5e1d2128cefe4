// Stand-in for the camera screen of CameraLibrary (com.cjt2325.cameralibrary), a device that is not rebuilt.
// Plain stand-in written from this project's callers (CommonUtil.takeCamera, MessageActivity's 3023 result).
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cjt2325.cameralibrary.entity.TakeCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows nothing itself: hands on to the system camera app and returns what it took as a TakeCamera in the
 * "camera_data" extra (type 1 photo with photoPath, type 2 video with videoPath; files in the cache
 * directory). Extra "button_state": 257 photo only, 259 photo or video. Without a camera app it returns
 * RESULT_CANCELED. Declare it in the manifest with a translucent theme.
 */
public class CameraActivity extends Activity {

    private static final int BUTTON_STATE_BOTH = 259;
    private static final int TAKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getIntent().getIntExtra("button_state", 0) == BUTTON_STATE_BOTH) {
            take = Intent.createChooser(take, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
        }
        try {
            startActivityForResult(take, TAKE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(() -> {
            TakeCamera taken = save(data);
            runOnUiThread(() -> {
                if (taken == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("camera_data", taken));
                }
                finish();
            });
        }, "CameraActivity-save").start();
    }

    /** The photo comes back as a bitmap in "data", a video (or a photo some apps send) as a URI. */
    private TakeCamera save(Intent data) {
        File dir = new File(getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String stamp = String.valueOf(System.currentTimeMillis());
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        try {
            if (thumbnail instanceof Bitmap) {
                File photo = new File(dir, stamp + ".jpg");
                try (OutputStream out = new FileOutputStream(photo)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return new TakeCamera(1, photo.getAbsolutePath(), null);
            }
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            String type = getContentResolver().getType(uri);
            boolean video = type == null || type.startsWith("video");
            File file = new File(dir, stamp + (video ? ".mp4" : ".jpg"));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return video ? new TakeCamera(2, null, file.getAbsolutePath())
                    : new TakeCamera(1, file.getAbsolutePath(), null);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
