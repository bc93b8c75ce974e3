/*
 * Text box with a clear icon at its right end. updateClearIcon shows the icon only while the box
 * has focus and holds text, and it runs again on every focus and text change. A touch released
 * over the icon's strip empties the box, and the resulting text change hides the icon again.
 */
package com.caltavia.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.caltavia.library.DrawableIds;

/**
 * 带清除图标的输入框: the icon shows while the box has focus and text, and a tap on it empties the box.
 */
public class ClearEditText extends EditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bounds are set here because setCompoundDrawables draws a drawable only within the bounds
        // it already has.
        clearIcon = getResources().getDrawable(DrawableIds.edit_clear_icon);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        // EditText may report a text change from inside the super constructor, before clearIcon
        // has been assigned.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? clearIcon : null;
        // The left, top and bottom drawables are kept, so only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears on release when the icon is showing and x lies in the icon's strip: width 600,
        // right padding 20 and an icon 40 wide give x ≥ 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
