/*
 * Stacks a FixedViewPager and an indicator container inside a FrameLayout and drives the pager
 * with a task that reposts itself on a DelayedTaskRunner. start builds the page view holder if
 * needed, installs a new adapter over the images list, shows the indicator and arms the timer
 * through resume. Attaching, a finger lift and a touch cancel rearm the timer; a touch down,
 * detaching and stopAutoPlay cancel it. Every page selection, from the timer or from a swipe, goes
 * through onPageChanged to the indicator and the listener. The adapter reads images and viewHolder
 * for each page it builds, so the setters and the paging share both.
 */
package com.dratatro.common.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratatro.common.widget.tablayout.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-paging image banner: one page per image, paged on by itself every {@link #interval} ms
 * while {@link #autoPlay} is on, back to the first page after the last. A touch holds the paging
 * until the finger is lifted. Configure with the setters (each returns the banner for chaining),
 * then call {@link #start()}.
 */
public class Banner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    /** 自动翻页的间隔，毫秒 */
    public int interval = 3000;
    public boolean autoPlay = true;
    public ViewPager.PageTransformer transformer;
    /** How the pictures are fitted into the page; null crops them to fill it. */
    public ImageModeTip imageMode;
    public DefaultIndicator indicator = new DefaultIndicator();
    public OnItemClickListener onItemClickListener;
    public OnPageChangedListener pageChangeListener;

    private final FixedViewPager pager;
    private final FrameLayout indicatorContainer;
    private final DelayedTaskRunner runner = new DelayedTaskRunner();
    private final List<Object> images = new ArrayList<>();
    private Class<? extends BannerViewHolder> viewHolderClass = BannerViewHolder.class;
    /**
     * Built lazily in start from viewHolderClass and reused for every page; setViewHolder clears
     * it, so the next start builds an instance of the new class.
     */
    private BannerViewHolder viewHolder;
    /** The indicator on show, null while none is (fewer than two images). */
    private DefaultIndicator shownIndicator;
    /**
     * Set by start and never cleared, so resume arms the timer only once the banner has been
     * started, for example when it is attached to a window.
     */
    private boolean started;

    private final Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // Example with 4 images: page 3 gives (3 + 1) % 4 = 0, and page 1 gives 2.
                int next = (pager.getCurrentItem() + 1) % count;
                // The jump back from the last page to the first is not animated across all pages.
                pager.setCurrentItem(next, next != 0);
            }
            // Reposts even when no page moved, so with one image the timer keeps ticking and
            // starts paging once refresh shows more. The task reads interval on each tick, so
            // setDelayTime takes effect from the next tick.
            runner.postDelayed(this, interval);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new FixedViewPager(context);
        // The pager is added first and the indicator container second, so the indicator draws on
        // top of the bottom edge of the pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new FrameLayout(context);
        addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    // 设置图片：资源id或图片地址
    public Banner setImages(List<?> images) {
        // Copies the elements into the banner's own list, so later changes to the caller's list
        // are not seen, and a null list clears the images; the pages on show change only after
        // start or refresh.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    /**
     * Same as {@link #setImages(List)}.
     */
    public Banner setData(List<?> images) {
        return setImages(images);
    }

    public Banner setPageTransformer(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner setDelayTime(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * The class that makes the page views; it needs a public no-argument constructor.
     */
    public Banner setViewHolder(Class<? extends BannerViewHolder> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
        this.viewHolder = null;
        return this;
    }

    /**
     * The indicator class; it needs a public no-argument constructor.
     */
    public Banner setIndicator(Class<? extends DefaultIndicator> indicatorClass) {
        // Builds the indicator at once, wrapping InstantiationException and IllegalAccessException
        // in IllegalArgumentException; the new indicator appears from the next start or refresh.
        indicator = newInstance(indicatorClass);
        return this;
    }

    public Banner setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * Shows the images from the first page on and starts the paging if {@link #autoPlay} is on.
     */
    public Banner start() {
        started = true;
        if (viewHolder == null) {
            viewHolder = newInstance(viewHolderClass);
        }
        pager.setPageTransformer(false, transformer);
        // A new adapter on each start makes the pager drop every page and rebuild it from the
        // current images.
        pager.setAdapter(new ImagePagerAdapter());
        showIndicator(0);
        pager.setCurrentItem(0, false);
        // resume cancels any pending advance before it posts, so calling start twice does not
        // double the timer.
        resume();
        return this;
    }

    /**
     * Shows the images set since {@link #start()}, keeping the current page where it still exists.
     */
    public void refresh() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        showIndicator(pager.getCurrentItem());
    }

    /**
     * Restarts the paging timer if {@link #autoPlay} is on.
     */
    public void resume() {
        stopAutoPlay();
        // autoPlay is read only here and not by the task, so turning it off stops the paging only
        // at the next resume or stopAutoPlay.
        if (autoPlay && started) {
            runner.postDelayed(advanceTask, interval);
        }
    }

    public void stopAutoPlay() {
        runner.removeCallbacks(advanceTask);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public int getCount() {
        return images.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch down cancels the timer, and a lift or cancel rearms it with a full interval, so
        // the page holds while a finger is on it and the next advance comes interval ms after
        // release.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resume();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rearms the timer after a reattach; before the first start this does nothing, because
        // started is still false.
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void onPageChanged(int position) {
        if (shownIndicator != null) {
            shownIndicator.onPageSelected(position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position);
        }
    }

    private void showIndicator(int position) {
        indicatorContainer.removeAllViews();
        // With one image or none, no indicator is shown, and the null shownIndicator keeps
        // onPageChanged from forwarding to an indicator.
        shownIndicator = images.size() > 1 ? indicator : null;
        if (shownIndicator != null) {
            indicatorContainer.addView(shownIndicator.createView(getContext(), images.size()));
            // Clamps the mark to the last page. Example: position 3 with 2 images marks page 1.
            // More than one image is needed to get here, so the index is at least 0.
            shownIndicator.onPageSelected(Math.min(position, images.size() - 1));
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(type + " needs a public no-argument constructor", e);
        }
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page asks the shared viewHolder for a view of images.get(position); the list
            // is untyped, so an item can be any object the holder accepts.
            View view = viewHolder.createView(container.getContext(), images.get(position));
            if (imageMode != null && view instanceof ImageView) {
                imageMode.apply((ImageView) view);
            }
            view.setOnClickListener(v -> {
                // The listener is read at tap time, so one that is set after start still reaches
                // pages that already exist.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on refresh, so a changed image list shows at once.
            return POSITION_NONE;
        }
    }
}
