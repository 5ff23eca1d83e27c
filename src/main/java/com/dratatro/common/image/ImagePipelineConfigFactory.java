/*
 * Builds a Fresco pipeline configuration whose main disk cache is based in context.getCacheDir();
 * every other setting keeps the builder's defaults.
 */
package com.dratatro.common.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Builds the Fresco configuration the application passes to Fresco.initialize: the main disk
 * cache lives in the context's cache directory.
 */
public final class ImagePipelineConfigFactory {
    public static ImagePipelineConfig getImgPipelineConfig(final Context context) {
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    // The anonymous supplier captures context, so the built configuration holds a
                    // reference to that context for as long as the configuration lives.
                    @Override
                    public File get() {
                        // Retrieve a reference to the cache directory from the given Context
                        return context.getCacheDir();
                    }
                })
                .build();
        return ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .build();
    }
}
