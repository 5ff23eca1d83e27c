package com.dratatro.common.image;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.b.b.i;
import com.facebook.drawee.b.c_2;
import com.facebook.drawee.backends.pipeline.b_2;
import com.facebook.drawee.backends.pipeline.d_2;
import com.facebook.drawee.d.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.R;

public final class ImageLoader {
    // Returns the size of the image cache.
    public static long getCacheSize() {
        i cache = b_2.b().c();
        cache.c();
        return cache.a();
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
    public static void loadUri(SimpleDraweeView view, Uri uri, @Nullable c_2 listener) {
        // The placeholder and scale type are set before the request so they show while the image
        // loads.
        com.facebook.drawee.e.a_2 holder = view.getHierarchy();
        holder.b(R.drawable.icon_default);
        holder.a(o.b_2.a);

        // Create the image request, and build the result
        com.facebook.imagepipeline.k.b_2 requestBuilder = com.facebook.imagepipeline.k.b_2.a(uri);
        requestBuilder.j = null;
        requestBuilder.c = null;
        com.facebook.imagepipeline.k.a_2 request = requestBuilder.a().b();

        // The view's current controller is passed in so the new request can reuse it instead of
        // building a fresh one.
        com.facebook.drawee.backends.pipeline.c_2 controller = (com.facebook.drawee.backends.pipeline.c_2) ((d_2) ((d_2) ((d_2) ((d_2) b_2.a().a(request))
            .a(listener))
            .c())
            .a(view.getController()))
            .d();

        // Setting the controller is what starts the load; nothing is fetched before this.
        view.setController(controller);
    }

    public static final class NullRequestListener implements com.facebook.imagepipeline.b.o {}
}
