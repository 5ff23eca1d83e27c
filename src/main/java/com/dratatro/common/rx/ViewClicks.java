package com.dratatro.common.rx;

import android.annotation.SuppressLint;
import android.support.v4.g.l;
import android.view.View;

import io.reactivex.c.e_2;
import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.p;

import java.util.concurrent.TimeUnit;

public final class ViewClicks {
    public static void throttleClick(OnClickAction clickAction, View view) {
        viewClicks(view)
                .a(300L, TimeUnit.MILLISECONDS)
                .a((e_2<Object>) click -> {
                    clickAction.onClick(view);
                });
    }

    /**
     * ms is the throttle window; a larger value suppresses more repeated taps.
     */
    public static void throttleClickInterval(OnClickAction clickAction, View view, int ms) {
        viewClicks(view)
                .a(ms, TimeUnit.MILLISECONDS)
                .a((e_2<Object>) click -> {
                    clickAction.onClick(view);
                });
    }

    @SuppressLint("RestrictedApi")
    private static n viewClicks(View view) {
        // A null view fails here with the message "view == null" instead of failing later inside
        // the listener.
        l.a(view, "view == null");
        return n.a(new ClickOnSubscribe(view));
    }

    public interface OnClickAction {
        void onClick(View view);
    }

    static final class ClickOnSubscribe implements p {
        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public final void subscribe(o object) throws Exception {

            // Clicks are forwarded only while the emitter's check passes, and the view itself is
            // the emitted item.
            View.OnClickListener listener = v -> {
                if (!object.b()) {
                    object.a(view);
                }
            };

            // The view holds a single click listener, so this replaces any listener set earlier,
            // including one from another throttle call.
            view.setOnClickListener(listener);
        }
    }
}
