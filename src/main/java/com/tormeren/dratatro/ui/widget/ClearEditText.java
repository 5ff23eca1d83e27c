/*
 * Edit field that shows a clear icon at its right end and empties itself when a touch is released
 * on that icon. The icon is taken from the styleable attribute if set, otherwise from a right
 * drawable given in XML, otherwise from a default drawable. Focus and text-change callbacks keep
 * the icon's visibility in step with whether there is text.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 自定义可清除内容的EditText控件
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialized after the super constructor returns, so it picks up any right compound drawable
     * set in XML; the constructor body may then replace it.
     */
    private Drawable clearIcon = getCompoundDrawables()[2];
    private ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.editTextStyle);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClearEditText);
            // Index 0 of the ClearEditText styleable; -1 means the attribute was not set.
            int clear_icon_id = a.getResourceId(0, -1);
            if (clear_icon_id >= 0) {
                clearIcon = getResources().getDrawable(clear_icon_id);
            }
            a.recycle();
        }
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_edittext_clear);
        }
        Drawable tip = clearIcon;
        if (tip != null) {
            // setCompoundDrawables does not size drawables itself, so the icon is given its
            // intrinsic bounds here once.
            tip.setBounds(0, 0, tip.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        //通过setClearIconVisible方法将右侧的删除图标隐藏
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置文本改变的监听
        addTextChangedListener(this);
    }

    //点击右侧的删除图标时清空内容
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // A hit is an ACTION_UP whose x lies within one icon width to the left of the right
            // padding. For example, width 400, padding 20 and icon width 40 accept 340 < x < 380.
            // The event is still passed to super either way.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP && event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    //编辑框的焦点改变的回调方法
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    //显示或隐藏右侧的删除图标
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    //文本变化时根据是否有内容来显示右侧的删除图标
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including setText("") from the clear tap, which hides the icon
        // again.
        setClearIconVisible(s.length() > 0);
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private OnTextClearListener textClearListener;

    public void setOnTextClearListener(OnTextClearListener listener) {
        textClearListener = listener;
    }

    public interface OnTextClearListener {

    }
}
