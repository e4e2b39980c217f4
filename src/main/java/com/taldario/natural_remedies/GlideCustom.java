/*
 * Glide app module that replaces the default disk cache with one in the app's internal cache
 * directory, limited to 50 MiB, and registers no extra components. Glide applies these options
 * when it is first set up.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

// GlideCustom
@GlideModule
public class GlideCustom extends AppGlideModule  {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        // Cache Internal Glide => 50 MB cache
        int cacheSize = 50 * 1024 * 1024;
        // 50 * 1024 * 1024 = 52,428,800 bytes, the limit Glide keeps this disk cache within.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
