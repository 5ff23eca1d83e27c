/*
 * Robolectric tests check two custom views off-screen: a download row's pie progress, by recording
 * the arcs its draw passes to a stub Canvas, and a loading spinner, by counting calls to its
 * overridden invalidate. Each test drives its view directly and compares the recorded calls to
 * fixed values.
 */
package com.tormeren.dratatro.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.dratatro.common.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawn progress of a download row and the spinner of a list's loading footer. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadRowDrawsTheDonePartInTheProgressColourOverTheTrack() {
        View row = LayoutInflater.from(app).inflate(R.layout.cache_video_download_list_item, null);
        PancakeProgressView pie = row.findViewById(R.id.packedPg);
        pie.setProgressValue(0.25f);
        List<String> arcs = new ArrayList<>();
        pie.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // Each arc is recorded as its sweep and then its paint colour in hex, so order,
                // angle and colour are checked together.
                arcs.add(sweep + " " + Integer.toHexString(paint.getColor()));
            }
        });
        // The first, full 360-degree arc is the track; the second is the done part, 0.25 × 360 =
        // 90 degrees.
        assertEquals(Arrays.asList("360.0 ffffe0b2", "90.0 fffb8c00"), arcs);
    }

    @Test
    public void anExtraDrawOfTheSpinnerKeepsOneFrameAPeriod() {
        AtomicInteger frames = new AtomicInteger();
        LoadingView spinner = new LoadingView(app, null) {
            @Override
            public void invalidate() {
                frames.incrementAndGet();
            }
        };
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(spinner);
        // Runs the main-looper tasks queued by attaching the view before counting starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Zeroed so only invalidations following the two draws below are counted.
        frames.set(0);
        spinner.draw(new Canvas());
        spinner.draw(new Canvas());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two draws back to back within the 100 ms window still yield a single invalidate.
        assertEquals(1, frames.get());
    }
}
