package com.taldario.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * File cache of images under the app's cache folder, keyed by the "cache" name ImageLoader is
 * given. Unlike FastCacheManager's memory cache, it survives a restart.
 */
public class CacheManager {

    private final File dir;

    public CacheManager(Activity main) {
        this.dir = new File(main.getCacheDir(), "image_cache");
    }

    private File file(String key) throws Exception {
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }

    /**
     * The stored bitmap, or null when there is none or it cannot be read.
     */
    public Bitmap read_image_with_cache(String key) {
        try {
            File f = file(key);
            if (!f.exists()) return null;
            return BitmapFactory.decodeFile(f.getPath());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the bitmap as PNG, replacing any earlier one. Errors are ignored.
     */
    public void write_image(String key, Bitmap bitmap) {
        try {
            if (!dir.exists()) dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file(key))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception ignored) {
        }
    }
}
