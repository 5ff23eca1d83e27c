/*
 * Ties a view's background and a text view's text colour to colour resources, and registers a page
 * that re-applies them. It then applies a compiled skin copied out of the test resources and
 * checks that both colours switch to the skin's values and back when null is applied. SkinManager
 * loads on another thread and reports on the main one. apply therefore runs the main looper in
 * short steps until onLoaded has counted the latch down, and only then are colours read.
 */
package com.dratatro.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.xmyj_4399.nursery_rhyme.R;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A skin is a resource-only APK whose entries share the app's names. test.skin is built from
 * src/test/skin with
 * {@code aapt package -M AndroidManifest.xml -S res -I framework-res.apk -F test.skin}: it turns
 * colorPrimary red (#E53935) and black indigo (#1A237E).
 */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applyingASkinRecoloursTheRegisteredViewsAndTheDefaultSkinRestoresThem() throws Exception {
        SkinManager.getInstance().init(app);
        SkinLayoutInflater inflater = new SkinLayoutInflater(app);
        View view = new View(app);
        TextView text = new TextView(app);
        // Each call pairs a view with an attribute name and the resource id whose colour the
        // current skin supplies. The app's own values are #FF9800 and #000000, as the first check
        // shows.
        inflater.addSkinAttr(view, "background", R.color.colorPrimary)
                .addSkinAttr(text, "textColor", R.color.black);
        // A page registers as SkinActivity does, and re-skins its views on every load.
        SkinSupportable page = inflater::applySkin;
        SkinManager.register(page);
        // No skin has been loaded yet, and both views already carry the app's own colours.
        assertColours(view, text, "#FF9800", "#000000");

        apply(skinFile().getPath());
        assertColours(view, text, "#E53935", "#1A237E");

        // The default skin has no file, so the load fails and the app's own colours come back.
        apply(null);
        assertColours(view, text, "#FF9800", "#000000");
    }

    /**
     * The skin ships as a resource beside this class. Copying it into the cache dir gives the
     * loader a real file path, and REPLACE_EXISTING overwrites a copy left by an earlier run.
     */
    private File skinFile() throws Exception {
        File file = new File(app.getCacheDir(), "test.skin");
        try (InputStream in = getClass().getResourceAsStream("test.skin")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Loads on a background thread and reports on the main one, as on a device. */
    private static void apply(String path) throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        SkinManager.getInstance().apply(path, new SkinManager.SkinLoadListener() {
            @Override
            public void onLoaded() {
                loaded.countDown();
            }
        });
        // At most 500 rounds, about 5 s. Each sleep gives the loader thread time to work, and each
        // idle delivers any onLoaded it posted to the main looper.
        for (int i = 0; i < 500 && loaded.getCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here with its own message if onLoaded never came, instead of letting the colour
        // asserts fail on stale values.
        assertEquals("skin load finished", 0, loaded.getCount());
    }

    private static void assertColours(View view, TextView text, String background, String textColour) {
        // The background is read as a ColorDrawable, so a colour attribute that produced another
        // drawable type would throw a ClassCastException here.
        assertEquals(Color.parseColor(background), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.parseColor(textColour), text.getCurrentTextColor());
    }
}
