/*
 * Holds decoded images and JSON response bodies in memory, in two static LRU caches that the first
 * getInstance call creates and every caller shares. Response bodies are keyed by request rif plus
 * flattened post parameters. Only successful, cacheable, JSON-shaped bodies are stored. Images are
 * keyed by URL plus parameters without the tag and animation keys. They are also stored under a
 * directory-style key from cutLast, so ReadImageFromWhole can find them by URL alone. Nothing is
 * saved to disk, so both caches start empty in each process.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.collection.LruCache;

import com.taldario.utilities.DataRequest;
import com.taldario.utilities.DownloadDataCacheContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FastCacheManager {

    private static FastCacheManager me = null;
    private static ImageTCLruCache Imagecache = null;
    private static DataTCLruCache Datacache = null;
    private Boolean is_enabled = true;

    private FastCacheManager () {

    }

    /**
     * Joins every slash-separated segment except the last, with no separator: a/b/c.png gives ab.
     * A string without a slash gives an empty key, and URLs in the same directory share one key.
     */
    private String cutLast(String url) {
        String ret = "";
        String [] last = url.split("/");
        for (int i=0;i < last.length-1;i++) {
            ret += last[i];
        }
        return ret;
    }

    public static FastCacheManager getInstance(Activity main) {
        if (me == null) {
            me = new FastCacheManager();
            // getMemoryClass is in megabytes, so this value is in kilobytes, the same unit sizeOf
            // returns. A memory class of 128 gives 131072 KB and an image cache of 16384 KB.
            final int maxMemory = (int) (((ActivityManager)main.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024  );
            final int cacheSize = maxMemory / 8;
            Imagecache = new ImageTCLruCache(cacheSize);
            // The data cache uses the default weight of one per entry, so it holds the 10 most
            // recently used responses.
            Datacache = new DataTCLruCache(10);
        }
        return me;
    }

    /**
     * Concatenates the key and value of every entry with no separator, in the map's iteration
     * order, e.g. id=5 and lang=x give id5langx.
     */
    private String get_req_as_string(Map<String, String> post_parameter) {
        String compiled = "";
        Iterator it = post_parameter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            compiled += pairs.getKey()+""+pairs.getValue();
        }
        return compiled;
    }

    public DownloadDataCacheContainer Get(DataRequest data) {
        if (!is_enabled) {
            return null;
        }
        // Returns null both when caching is off and on a miss; a hit carries the body together
        // with the time it was stored.
        String hash = (data.rif+"_"+get_req_as_string(data.post_parameter));
        final DownloadDataCacheContainer ret= Datacache.get(hash);
        return ret;
    }

    public Bitmap ReadImage(String url, Map<String, String> post_parameter) {
        if (!is_enabled) {
            return null;
        }
        Map<String, String> postParameterClear = new HashMap<>(post_parameter);
        postParameterClear.remove("tag");
        postParameterClear.remove("animation");
        postParameterClear.remove("animation_long");
        String hash = url+get_req_as_string(postParameterClear);
        return Imagecache.get(hash);
    }

    public Bitmap ReadImageFromWhole(String url) {
        if (!is_enabled) {
            return null;
        }
        return Imagecache.get(cutLast(url));
    }


    public void Write(DataRequest data) {
        if (!is_enabled) {
            return;
        }
        // Only status 200 with do_cache set and a non-blank body is considered, and the body must
        // also parse to a JSON object or array. A plain value or a parse error leaves the cache
        // unchanged.
        if (data.response_code == 200 && data.do_cache && !data.data.trim().equals("")) {
            //check if is a valid json
            try {
                Object json = new JSONTokener(data.data).nextValue();
                if (json instanceof JSONObject || json instanceof JSONArray) {
                    DownloadDataCacheContainer container = new DownloadDataCacheContainer(data.data, System.currentTimeMillis());
                    synchronized (Datacache) {
                        String hash = (data.rif + "_" + get_req_as_string(data.post_parameter));
                        Datacache.put(hash, container);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
    public void WriteImage(String url, Map<String, String> post_parameter, Bitmap bm) {
        if (bm != null) {
            synchronized (Imagecache) {
                Map<String, String> postParameterClear = new HashMap<>(post_parameter);
                postParameterClear.remove("tag");
                postParameterClear.remove("animation");
                postParameterClear.remove("animation_long");
                String hash = url + get_req_as_string(postParameterClear);
                // An existing entry under the full key is kept, while the cutLast key is always
                // overwritten. ReadImageFromWhole therefore returns the last image written for
                // that directory.
                if (Imagecache.get(hash) == null) {
                    Imagecache.put(hash, bm);
                }
                Imagecache.put(cutLast(url),bm);
            }
        }
    }


    private static class ImageTCLruCache extends LruCache<String, Bitmap> {
        public ImageTCLruCache(int maxSize) {
            super(maxSize);
        }
        @Override
        protected int sizeOf(String k, Bitmap v) {
            // Weight in kilobytes, the same unit as the cache size set in getInstance.
            return v.getByteCount() / 1024;
        }
    }

    private static class DataTCLruCache extends LruCache<String, DownloadDataCacheContainer> {
        public DataTCLruCache(int maxSize) {
            super(maxSize);
        }
    }
}
