/*
 * Plays a frame animation defined in an XML animation-list resource by drawing its frames onto a
 * transparent SurfaceView from a background thread. The constructor parses the frame list and the
 * oneshot flag from the resource named in the view's attributes. surfaceCreated starts playback
 * when autoStart is set, and surfaceDestroyed clears running so the loop ends. Each frame is
 * decoded downsampled, scaled to the measured view size, drawn, and then held for the rest of its
 * duration, and the listener hears when playback starts and completes.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dratatro.common.AppContext;
import com.dratatro.common.helper.ThreadHelper;
import com.dratatro.common.util.LogUtils;
import com.xmyj_4399.nursery_rhyme.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class FrameAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * oneShot comes from the animation-list's oneshot attribute; autoStart and startDelay come
     * from the view's own attributes.
     */
    private boolean autoStart, oneShot;
    private long startDelay;
    /**
     * Set by start and cleared by surfaceDestroyed or at the end of a one-shot pass; the drawing
     * loop runs while it is true.
     */
    private boolean running;
    private List<Frame> frames;
    /**
     * Index of the next frame to draw.
     */
    private int frameIndex;
    private OnAnimationListener animationListener;

    public FrameAnimSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FrameAnimSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        int frameAnimId;
        if (attrs != null) { // 读取属性
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimSurfaceView);
            // Styleable indices: 0 is autoStart, 1 is the start delay in ms, and 2 is the required
            // animation-list resource.
            autoStart = ta.getBoolean(0, false);
            startDelay = ta.getInteger(1, 0);
            frameAnimId = ta.getResourceId(2, 0);
            if (frameAnimId == 0) {
                throw new RuntimeException("动画资源id不能为0, 请指定一个帧动画文件");
            }
            loadFrames(frameAnimId);
            ta.recycle();
        }
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Placed above the window with a translucent format so cleared pixels show what lies
        // beneath.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // A default listener whose methods only log, so the thread needs no null check unless a
        // caller later passes null.
        setOnAnimationListener(new OnAnimationListener() {});
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (autoStart) {
            start();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    public void setOnAnimationListener(OnAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Ignored while already running; otherwise playback restarts from frame 0 on a new thread each
     * time.
     */
    public final void start() {
        if (running) return;
        frameIndex = 0;
        running = true;
        new Thread(this).start();
    }

    public void run() {
        // The delay applies to every start and comes before onStart is sent.
        if (startDelay > 0) {
            try {
                Thread.sleep(startDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ThreadHelper.on(animationListener).run(OnAnimationListener::onStart);
        Bitmap bitmap;
        while (running) {
            // After the last frame, a one-shot animation stops and a looping one wraps to frame 0.
            if (frameIndex >= frames.size()) {
                if (oneShot) {
                    running = false;
                    break;
                }
                frameIndex = 0;
            }
            bitmap = null;
            try {
                long start = System.currentTimeMillis();
                Frame frame = frames.get(frameIndex++);
                int resId = frame.resId;

                int desiredWidth = getMeasuredWidth();
                int desiredHeight = getMeasuredHeight();

                BitmapFactory.Options options = new BitmapFactory.Options();
                //只解析图片的尺寸,不将bitmap读取到内存,用来计算要返回的bm的size大小
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(AppContext.get().getResources(), resId, options);
                // Integer ratios of image size to view size, with the smaller one taken; for
                // example, a 1080x1920 image in a 540x720 view gives min(2, 2) = 2. The view must
                // already be measured, because a zero width or height makes the division throw;
                // the catch below then skips that frame.
                int sampleSize = Math.max(1, Math.min(options.outWidth / desiredWidth, options.outHeight / desiredHeight));
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeResource(AppContext.get().getResources(), resId, options);
                // Stretched to exactly the view size, because it is drawn at 0,0 with no
                // destination rectangle.
                bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                if (bitmap != null) {
                    SurfaceHolder holder = getHolder();
                    Canvas canvas = holder.lockCanvas();
                    // The previous frame is cleared to transparency first, since the surface is
                    // translucent.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    holder.unlockCanvasAndPost(canvas);
                    long duration = System.currentTimeMillis() - start;
                    // Sleeps for what remains of the frame's duration. For example, a 100 ms frame
                    // that took 30 ms to decode and draw sleeps 70 ms; taking longer than the
                    // duration sleeps 0.
                    Thread.sleep(Math.max(0, frame.duration - duration));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each frame's bitmap is recycled once it is drawn, so only one decoded frame is
                // held at a time.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // Sent after the loop ends, whether through one-shot completion or because running was
        // cleared.
        ThreadHelper.on(animationListener).run(OnAnimationListener::onCompleted);
    }

    /**
     * 加载动画文件
     */
    private void loadFrames(int resId) {
        XmlResourceParser parser = getResources().getXml(resId);
        frames = new ArrayList<>();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("animation-list".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("oneshot".equals(parser.getAttributeName(i))) {
                                // oneshot defaults to true when its value cannot be read as a
                                // boolean.
                                oneShot = parser.getAttributeBooleanValue(i, true);
                            }
                        }
                    } else if ("item".equals(parser.getName())) {
                        Frame frame = new Frame();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String key = parser.getAttributeName(i);
                            if ("drawable".equals(key)) {
                                // In compiled XML a drawable reference reads as @ followed by the
                                // numeric resource id; dropping the first character leaves the id
                                // to parse.
                                String name = parser.getAttributeValue(i).substring(1);
                                frame.resId = Integer.parseInt(name);
                            } else if ("duration".equals(key)) {
                                // Frames without a readable duration get 100 ms.
                                frame.duration = parser.getAttributeIntValue(i, 100);
                            }
                        }
                        frames.add(frame);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // A parse failure keeps whatever frames were read before it.
            e.printStackTrace();
        }
    }

    /**
     * 帧类, 保存加载到的帧资源
     */
    final static class Frame {
        int resId; // 资源id
        int duration; // 展示时间
    }

    public interface OnAnimationListener {
        default void onStart() {
            LogUtils.error("FrameAnimSurfaceView","onStart: ");
        }

        default void onCompleted(){
            LogUtils.error("FrameAnimSurfaceView","onCompleted: ");
        }
    }
}
