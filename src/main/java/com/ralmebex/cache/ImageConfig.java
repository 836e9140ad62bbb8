/*
 * Builds one Fresco ImagePipelineConfig backed by an OkHttp client and caches it in a static
 * field, so later calls return the same object whatever Context they pass. configureMemory sets
 * the bitmap memory cache from the MemoryConfig budget and a 40 MB disk cache under the app's
 * cache directory, and downsampling is switched on.
 */
package com.ralmebex.cache;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

public class ImageConfig {

    private static ImagePipelineConfig config;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (config == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
            configureMemory(builder, context);
            builder.setDownsampleEnabled(true);

            config = builder.build();
        }
        return config;
    }


    private static void configureMemory(ImagePipelineConfig.Builder builder, final Context context) {
        final int memoryCacheSize = MemoryConfig.cacheSize;

        // Arguments are in Fresco's order: total cache bytes and eviction-queue bytes both use the
        // MemoryConfig budget, while entry counts and the per-entry size limit are left unbounded.
        final MemoryCacheParams params = new MemoryCacheParams(memoryCacheSize, Integer.MAX_VALUE, memoryCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The supplier hands back the same params object every time, so the limits stay fixed
        // after startup.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return params;
            }
        }).setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("imagepipeline_cache")
                .setMaxCacheSize(40 * ByteConstants.MB)
                .build());
    }
}
