/*
 * Carries one mind-games request: its URL, the freshly downloaded body, a previously cached body,
 * and the preference key used for caching. The key is the MD5 hex of the URL and is set only for
 * premium users. storeCache writes a value under that key in default SharedPreferences on the disk
 * executor.
 */
package com.taldario.game.mind_games;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.common.CommonData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MindGamesApiResponseStruct {

    /**
     * Filled from preferences before the fetch starts; it is an empty string when nothing is
     * cached or caching is off.
     */
    public String cachedData;
    public String data;
    /**
     * An empty string means caching is disabled for this request.
     */
    public String cachePath;
    public String url;

    public MindGamesApiResponseStruct(String url) {
        this.url = url;
        cachePath = "";
        cachedData = "";
        data = "";

        // Only premium users get a cache key
        if (CommonData.getInstance().isPremium()) {
            // md5 returns an empty string if the algorithm is unavailable, and in that case
            // cachePath also stays empty.
            String md5URL = md5(url);
            if (!md5URL.isEmpty()) {
                cachePath = "mindGameCached/".concat(md5URL);
            }
        }
    }

    /**
     * apply() saves the value asynchronously, and any failure is silently ignored.
     */
    private void writeCache(final SubApp context, final String value) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(this.cachePath, value);
            editor.apply();
        } catch (Exception ignored) {}
    }

    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The bytes come from the platform's default charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into a value from 0 to 255. For example,
                // byte -1 becomes "ff" and byte 10 becomes "a", which is padded to "0a", so the 16
                // digest bytes yield 32 hex characters.
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns immediately, while the write runs later on the disk executor.
     */
    public void storeCache(final SubApp context, final String value) {
        try {
            context.getExecutors().diskIO().execute(
                    () -> writeCache(context, value)
            );
        } catch (Exception ignored) {}
    }
}
