// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served builds have another LocalMedia API.
// Written from this project's callers; not the library's code.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows nothing itself: opens the system picker for images and videos and returns what it hands back as
 * LocalMedia with file paths (content the picker gives by URI is copied into the cache directory first).
 * Declare it in the manifest with a translucent theme.
 */
public class PictureSelectorActivity extends Activity {

    private static final int PICK = 1;

    private int maxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectNum = getIntent().getIntExtra(PictureSelector.EXTRA_MAX, 9);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Picks beyond maxSelectNum are dropped silently, because the system picker takes no
            // count limit. PictureSelector's own album screen instead stops the user from picking
            // more than the limit.
            for (int i = 0; i < clip.getItemCount() && uris.size() < maxSelectNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // copying can take a while for videos, so it runs off the main thread
        new Thread(() -> {
            final ArrayList<LocalMedia> media = new ArrayList<>();
            for (Uri uri : uris) {
                LocalMedia item = toMedia(uri, media.size());
                if (item != null) {
                    media.add(item);
                }
            }
            runOnUiThread(() -> {
                Intent result = new Intent();
                result.putExtra(PictureSelector.EXTRA_RESULT, media);
                setResult(media.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
                finish();
            });
        }, "PictureSelector-copy").start();
    }

    private LocalMedia toMedia(Uri uri, int index) {
        String type = getContentResolver().getType(uri);
        MimeTypeMap mimes = MimeTypeMap.getSingleton();
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
            if (type == null) {
                type = mimes.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            }
        } else {
            String extension = type == null ? null : mimes.getExtensionFromMimeType(type);
            File dir = new File(getCacheDir(), "picture_selector");
            File copy = new File(dir, System.currentTimeMillis() + "_" + index
                    + (extension == null ? "" : "." + extension));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                return null;
            }
            path = copy.getAbsolutePath();
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType(type != null ? type : "image/jpeg");
        return media;
    }
}
