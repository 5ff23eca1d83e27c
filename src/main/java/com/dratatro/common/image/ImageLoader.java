package com.dratatro.common.image;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.R;

public final class ImageLoader {
    private static final boolean AUTO_ROTATE = true;
    private static final boolean AUTO_PLAY_ANIMATIONS = true;

    // Returns the size of the image cache.
    public static long getCacheSize() {
        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
        cache.trimToMinimum();
        return cache.getSize();
    }

    /**
     * Asynchronously loads the <code>uriSource</code> into the
     * <code>view</code> of type {@link SimpleDraweeView}
     * 
     * @param view
     * The target for the image load
     * @param uriSource
     * The URL to retrieve the image on the internet
     */
    public static void load(SimpleDraweeView view, String uriSource) {
        // Null and empty strings both become an empty Uri instead of being passed to Uri.parse.
        loadUri(view, Uri.parse(TextUtils.isEmpty(uriSource) ? "" : uriSource), null);
    }

    // The callers load a url under these names as well.
    public static void display(SimpleDraweeView view, String uriSource) {
        load(view, uriSource);
    }

    public static void loadImage(SimpleDraweeView view, String uriSource) {
        load(view, uriSource);
    }

    public static void loadUrl(SimpleDraweeView view, String uriSource) {
        load(view, uriSource);
    }

    public static void load(SimpleDraweeView view, Uri uri, @Nullable ControllerListener listener) {
        loadUri(view, uri, listener);
    }

    /**
     * Asynchronously loads the <code>uri</code> into the
     * <code>view</code>, reporting to the given listener
     * 
     * @param view
     * The target for the image load
     * @param uri
     * The {@link Uri} to retrieve the image on the internet/local filesystem
     * @param listener
     * A listener which receives callbacks
     */
    public static void loadUri(SimpleDraweeView view, Uri uri, @Nullable ControllerListener listener) {
        // The placeholder and scale type are set before the request so they show while the image
        // loads.
        com.facebook.drawee.generic.GenericDraweeHierarchy holder = view.getHierarchy();
        holder.setPlaceholderImage(R.drawable.icon_default);
        holder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Create the image request, and build the result
        com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.setPostprocessor(null);
        requestBuilder.setResizeOptions(null);
        com.facebook.imagepipeline.request.ImageRequest request = requestBuilder.setAutoRotateEnabled(AUTO_ROTATE).build();

        // The view's current controller is passed in so the new request can reuse it instead of
        // building a fresh one.
        com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(request))
            .setControllerListener(listener))
            .setAutoPlayAnimations(AUTO_PLAY_ANIMATIONS))
            .setOldController(view.getController()))
            .build();

        // Setting the controller is what starts the load; nothing is fetched before this.
        view.setController(controller);
    }

    public static final class NullRequestListener extends com.facebook.imagepipeline.listener.BaseRequestListener {}
}
