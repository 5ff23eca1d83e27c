/*
 * Overrides only measuring; nothing here listens to the player, so a new size takes effect on the
 * next measure pass after both fields are set. Each ratio is computed in long arithmetic and
 * truncated to int.
 */
package com.dratatro.video.widget;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView that NrVideoPlayer draws its video on. The player stores the size the video reports
 * in videoWidth and videoHeight and asks for a layout; measuring then keeps the video's aspect
 * ratio inside the space offered (letterbox or pillarbox), as VideoView does.
 */
public class VideoTextureView extends TextureView {

  public int videoWidth;
  public int videoHeight;

  public VideoTextureView(Context context) {
    super(context);
  }

  /**
   * While the size is unknown (0) the view takes what its parent offers. Otherwise the side that
   * would overflow is shrunk: a 1280x720 video in a 1000x1000 box measures 1000x562.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize uses the video size under UNSPECIFIED and the offered size otherwise; these
    // values stand when either video side is 0.
    int width = getDefaultSize(videoWidth, widthMeasureSpec);
    int height = getDefaultSize(videoHeight, heightMeasureSpec);
    if (videoWidth > 0 && videoHeight > 0) {
      int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
      if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
        width = widthSpecSize;
        height = heightSpecSize;
        // Cross-multiplying in long compares the two ratios without division or int overflow.
        if ((long) videoWidth * height < (long) width * videoHeight) {
          // too wide: the video is narrower than the box
          width = (int) ((long) height * videoWidth / videoHeight);
        } else if ((long) videoWidth * height > (long) width * videoHeight) {
          // too tall: the video is flatter than the box
          height = (int) ((long) width * videoHeight / videoWidth);
        }
      } else if (widthSpecMode == MeasureSpec.EXACTLY) {
        width = widthSpecSize;
        // Exact width only: the height follows the ratio, so 1080 wide for a 1920x1080 video gives
        // 607, then is capped at an AT_MOST limit without adjusting the width.
        height = (int) ((long) width * videoHeight / videoWidth);
        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
          height = heightSpecSize;
        }
      } else if (heightSpecMode == MeasureSpec.EXACTLY) {
        height = heightSpecSize;
        width = (int) ((long) height * videoWidth / videoHeight);
        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
          width = widthSpecSize;
        }
      } else {
        // No exact side: start from the video's own size and shrink to each AT_MOST limit in turn;
        // 1920x1080 under AT_MOST 1280x1280 becomes 1280x720.
        width = videoWidth;
        height = videoHeight;
        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
          height = heightSpecSize;
          width = (int) ((long) height * videoWidth / videoHeight);
        }
        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
          width = widthSpecSize;
          height = (int) ((long) width * videoHeight / videoWidth);
        }
      }
    }
    // onMeasure must end with this call, or View throws IllegalStateException.
    setMeasuredDimension(width, height);
  }
}
