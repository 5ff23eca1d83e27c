/*
 * Turns clicks on a View into an Observable that emits the view itself. It throttles that stream
 * so only the first click in each time window runs the given action. Each subscription installs
 * its own OnClickListener, and a View holds only one, so throttling the same view again replaces
 * the earlier listener.
 */
package com.dratatro.common.rx;

import android.annotation.SuppressLint;
import android.support.v4.util.Preconditions;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

public final class ViewClicks {
    public static void throttleClick(OnClickAction clickAction, View view) {
        // throttleFirst passes the first click and drops the rest for 300 ms. Clicks at 0, 120 and
        // 350 ms run the action at 0 and 350 ms.
        viewClicks(view)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Object>) click -> {
                    clickAction.onClick(view);
                });
    }

    /**
     * Same as throttleClick, but the caller chooses the window in milliseconds.
     */
    public static void throttleClickInterval(OnClickAction clickAction, View view, int ms) {
        viewClicks(view)
                .throttleFirst(ms, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Object>) click -> {
                    clickAction.onClick(view);
                });
    }

    @SuppressLint("RestrictedApi")
    private static Observable viewClicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new ClickOnSubscribe(view));
    }

    public interface OnClickAction {
        void onClick(View view);
    }

    static final class ClickOnSubscribe implements ObservableOnSubscribe {
        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public final void subscribe(ObservableEmitter object) throws Exception {

            View.OnClickListener listener = v -> {
                // Once the subscriber has disposed, clicks reaching this listener are ignored.
                if (!object.isDisposed()) {
                    object.onNext(view);
                }
            };

            view.setOnClickListener(listener);
        }
    }
}
