/*
 * ViewGroup that places children left to right in rows, starting a new row whenever the next
 * child, margins included, would exceed the width inside the horizontal padding. onMeasure sizes
 * the group to the widest row and the summed row heights; onLayout repeats the same wrapping on
 * the measured sizes to fill lines, lineHeights and lineStartX, then positions each child using
 * the group gravity for row start and block offset and the child's own layout_gravity inside its
 * row. Children's params must be FlowLayoutParams, which the params overrides provide for views
 * added to the group.
 */
package com.dratatro.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class FlowLayout extends ViewGroup {
  private final List<List<View>> lines = new ArrayList<List<View>>();
  private final List<Integer> lineHeights = new ArrayList<Integer>();
  private final List<Integer> lineStartX = new ArrayList<Integer>();

  private int gravity = Gravity.TOP | (isIcsOrLater() ? Gravity.START : Gravity.LEFT);

  private FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0,
        0);
    try {
      // The attribute defaults to -1 and only values above 0 are applied, so an absent or zero
      // gravity keeps TOP with START or LEFT.
      int gravity = array.getInt(R.styleable.FlowLayout_android_gravity, -1);
      if (gravity > 0) {
        setGravity(gravity);
      }
    } finally {
      array.recycle();
    }
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The dimension set by super is provisional; setMeasuredDimension at the end replaces it.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int widthPadding = getPaddingLeft() + getPaddingRight();
    final int width = MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
    final int height = MeasureSpec.getSize(heightMeasureSpec);
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int maxW = 0;

    int lineW = 0;
    int lineH = 0;

    // Both vertical paddings are counted up front, so currentY ends as the full measured height.
    int currentY = getPaddingTop() + getPaddingBottom();

    final int N = getChildCount();

    for (int i = 0; i < N; i++) {
      final View child = getChildAt(i);
      final boolean lastChild = (i == N - 1);

      // A GONE last child still has to close the final row, or that row's width and height would
      // be lost.
      if (child.getVisibility() == GONE) {
        if (lastChild) {
          maxW = Math.max(maxW, lineW);
          currentY += lineH;
        }
        continue;
      }

      // Account for the child's own margins.
      measureChildWithMargins(child, widthMeasureSpec, lineW, heightMeasureSpec,
          currentY);

      final FlowLayoutParams flp =
          (FlowLayoutParams) child.getLayoutParams();

      int childWidth;
      int childWidthMode;
      int childHeight;
      int childHeightMode;

      // A MATCH_PARENT child takes the whole inner width minus its margins, so it fills a row by
      // itself.
      if (flp.width == LayoutParams.MATCH_PARENT) {
        childWidth = width - (flp.leftMargin + flp.rightMargin);
        childWidthMode = MeasureSpec.EXACTLY;
      } else if (flp.width >= 0) {
        childWidth = flp.width;
        childWidthMode = MeasureSpec.EXACTLY;
      } else {
        // WRAP_CONTENT
        childWidth = width;
        childWidthMode = MeasureSpec.AT_MOST;
      }

      if (flp.height >= 0) {
        childHeight = flp.height;
        childHeightMode = MeasureSpec.EXACTLY;
      } else {
        // MATCH_PARENT height is negative, so it lands here and is measured AT_MOST; onLayout
        // measures it again to its final row height.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
          childHeight = 0;
          childHeightMode = MeasureSpec.UNSPECIFIED;
        } else {
          childHeight = height;
          childHeightMode = MeasureSpec.AT_MOST;
        }
      }

      final int childWidthMeasureSpec =
          MeasureSpec.makeMeasureSpec(childWidth, childWidthMode);
      final int childHeightMeasureSpec =
          MeasureSpec.makeMeasureSpec(childHeight, childHeightMode);

      child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

      // Width of the child including its margins
      final int childW = child.getMeasuredWidth() + flp.leftMargin + flp.rightMargin;

      // Example with an inner width of 200: children 80, 90 and 50 wide (margins included) make
      // rows of 170 and 50, so maxW is 170; heights 30, 40 and 20 make rows of 40 and 20. A child
      // wider than the whole width closes an empty row of height 0 and then sits alone.
      if (lineW + childW > width) {
        maxW = Math.max(maxW, lineW);
        currentY += lineH;
        lineW = childW;
        lineH = child.getMeasuredHeight() + flp.topMargin + flp.bottomMargin;
      } else {
        lineW += childW;
        lineH = Math.max(lineH, child.getMeasuredHeight() + flp.topMargin + flp.bottomMargin);
      }

      if (lastChild) {
        maxW = Math.max(maxW, lineW);
        currentY += lineH;
      }
    }

    final int measuredWidth = widthPadding + maxW;
    final int measuredHeight = currentY;

    // For an exact mode the spec width is reported, so the reported width includes the
    // horizontal padding in that case.
    final int w = (widthMode == MeasureSpec.EXACTLY) ? width + widthPadding : measuredWidth;
    final int h = (heightMode == MeasureSpec.EXACTLY) ? height : measuredHeight;
    setMeasuredDimension(w, h);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t0, int r,
      int b) {
    // The three lists are rebuilt on every layout from the measured sizes and read only in the
    // loop below; entry i of each belongs to row i.
    lines.clear();
    lineHeights.clear();
    lineStartX.clear();

    final int width = getWidth() - getPaddingLeft() - getPaddingRight();
    final int height = getHeight();
    int startY = getPaddingTop();

    int lineW = 0;
    int lineH = 0;

    List<View> lineChildren = new ArrayList<View>();
    float gravityFlt;

    // Masking with HORIZONTAL_GRAVITY_MASK drops the relative bit, so START and END reach the LEFT
    // and RIGHT cases whatever the layout direction. The fraction sets how much of a row's free
    // width goes before it: a centred row 200 wide in 300 starts 50 pixels past the left padding.
    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.CENTER_HORIZONTAL:
        gravityFlt = 0.5f;
        break;
      case Gravity.END:
      case Gravity.RIGHT:
        gravityFlt = 1;
        break;
      default:
      case Gravity.START:
      case Gravity.LEFT:
        gravityFlt = 0;
        break;
    }

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      final FlowLayoutParams flp = (FlowLayoutParams) child.getLayoutParams();
      final int childW = child.getMeasuredWidth() + flp.leftMargin + flp.rightMargin;
      final int childH = child.getMeasuredHeight() + flp.bottomMargin + flp.topMargin;

      // Like onMeasure this uses the width inside the padding, so wrapping matches the measured
      // lines.
      if (lineW + childW > width) {
        // Need to start a new line
        lineHeights.add(lineH);
        // The row is closed before the overflowing child is counted, so that child starts the next
        // row with lineW and lineH reset.
        lines.add(lineChildren);
        lineStartX.add((int) ((width - lineW) * gravityFlt) + getPaddingLeft());
        lineChildren = new ArrayList<View>();
        startY += lineH;
        lineW = 0;
        lineH = 0;
      }
      lineW += childW;
      lineH = Math.max(lineH, childH);
      lineChildren.add(child);
    }
    {
      // Add the last line
      lineHeights.add(lineH);
      lines.add(lineChildren);
      lineStartX.add((int) ((width - lineW) * gravityFlt) + getPaddingLeft());
    }
    // totalLayoutHeight includes the top padding but not the bottom one.
    startY += lineH;

    final int totalLayoutHeight = startY;
    final int blockTopY;

    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.CENTER:
      case Gravity.CENTER_VERTICAL:
        // From here gravityFlt holds a pixel offset for the whole block, computed in integer
        // arithmetic: height 500 with 300 of content centres it 100 down, and content taller than
        // the view gives a negative offset that moves it up.
        gravityFlt = (height - totalLayoutHeight) / 2;
        break;
      case Gravity.BOTTOM:
        gravityFlt = height - totalLayoutHeight;
        break;
      default:
        gravityFlt = 0;
        break;
    }

    final int lineNum = lines.size();

    blockTopY = getPaddingTop();

    int lineY = blockTopY;

    for (int i = 0; i < lineNum; i++) {
      final int h = lineHeights.get(i);
      final List<View> vl = lines.get(i);

      int x = lineStartX.get(i);

      for (int j = 0, N = vl.size(); j < N; j++) {
        final View child = vl.get(j);
        if (child.getVisibility() == GONE) {
          continue;
        }

        final FlowLayoutParams flp = (FlowLayoutParams) child.getLayoutParams();

        // A MATCH_PARENT height child is measured again to exactly its row height minus its
        // vertical margins, e.g. a 48-pixel row with margins 4 and 4 gives 40.
        if (flp.height == LayoutParams.MATCH_PARENT) {
          final int widthSpec, widthSpecMode;
          if (flp.width == FlowLayoutParams.MATCH_PARENT) {
            // The available width minus the margins, as in onMeasure.
            widthSpec = width - flp.leftMargin - flp.rightMargin;
            widthSpecMode = MeasureSpec.EXACTLY;
          } else if (flp.width >= 0) {
            widthSpec = flp.width;
            widthSpecMode = MeasureSpec.EXACTLY;
          } else {
            // WRAP_CONTENT
            widthSpec = width;
            widthSpecMode = MeasureSpec.AT_MOST;
          }

          final int childWidthMeasureSpec =
              MeasureSpec.makeMeasureSpec(widthSpec, widthSpecMode);
          final int childHeightMeasureSpec =
              MeasureSpec.makeMeasureSpec(
                  (h - flp.topMargin - flp.bottomMargin), MeasureSpec.EXACTLY);

          child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        final int childw = child.getMeasuredWidth();
        final int childh = child.getMeasuredHeight();
        final int flp_g = flp.gravity;
        final boolean videl = Gravity.isVertical(flp_g);
        int vidlt = 0;
        if (videl) {
          // The switch matches the whole layout_gravity value, so only BOTTOM, CENTER or
          // CENTER_VERTICAL alone move the child within its row; any other value, or the default
          // -1 that Gravity.isVertical rejects, keeps it at the row top.
          switch (flp_g) {
            case Gravity.BOTTOM:
              vidlt = h - childh - flp.topMargin - flp.bottomMargin;
              break;
            case Gravity.CENTER:
            case Gravity.CENTER_VERTICAL:
              vidlt = (h - childh - flp.topMargin - flp.bottomMargin) / 2;
              break;
            default:
              vidlt = 0;
              break;
          }
        }

        // Top edge is row top plus top margin, in-row offset and block offset; right and bottom
        // add the measured size, so layout never resizes a child.
        child.layout(x + flp.leftMargin, lineY + flp.topMargin + vidlt + (int) gravityFlt,
            childw + x + flp.leftMargin, childh + lineY + flp.topMargin + vidlt + (int) gravityFlt);

        x += child.getMeasuredWidth() + flp.leftMargin + flp.rightMargin;
      }

      lineY += h;
    }
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void setGravity(int gravity) {
    // Missing horizontal or vertical bits are filled with START (LEFT before ICS) and TOP, so
    // passing BOTTOM stores BOTTOM with START; an unchanged value skips requestLayout.
    if (this.gravity != gravity) {
      if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
        gravity |= (isIcsOrLater() ? Gravity.START : Gravity.LEFT);
      }

      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
        gravity |= Gravity.TOP;
      }

      this.gravity = gravity;
      requestLayout();
    }
  }

  public int getGravity() { return gravity; }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    // Children added without params get MATCH_PARENT both ways, so each fills a row and is
    // stretched to that row's height.
    return new FlowLayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Params of any other type fail this check, and ViewGroup then converts them through
    // generateLayoutParams(LayoutParams).
    return p instanceof FlowLayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new FlowLayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new FlowLayoutParams(getContext(), attrs);
  }

  private static boolean isIcsOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  public static final class FlowLayoutParams
      extends ViewGroup.MarginLayoutParams {

    /**
     * -1 means no layout_gravity; it is also the XML default read below.
     */
    public int gravity = -1;

    public FlowLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      TypedArray array = c.obtainStyledAttributes(attrs,
          R.styleable.FlowLayout_Layout);
      try {
        gravity = array
            .getInt(
                R.styleable.FlowLayout_Layout_android_layout_gravity,
                -1);
      } finally {
        array.recycle();
      }
    }

    public FlowLayoutParams(int width, int height) {
      super(width, height);
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }
}
