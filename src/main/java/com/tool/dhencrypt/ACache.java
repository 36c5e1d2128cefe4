/*
 * Keeps JSON arrays as files, one per key, in a subdirectory of the app's cache directory. get
 * creates the directory and returns an instance bound to it. put writes an array as UTF-8,
 * getAsJSONArray reads and parses it, and remove deletes its file. I/O and parse errors are
 * printed, so a put does nothing and a read returns null.
 */
package com.tool.dhencrypt;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File cache: a dir per name, a file per key.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, JSONArray value) {
        // The stream is opened without append, so a put replaces any earlier value for the key.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public JSONArray getAsJSONArray(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the loop keeps reading because one read
            // may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank after its length was
            // taken is still parsed correctly.
            return new JSONArray(new String(data, 0, read, "UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // This returns false when nothing was deleted, for example when the key was never stored.
        return new File(dir, key).delete();
    }
}
