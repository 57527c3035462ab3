/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and
 * non-empty. The constructor picks the icon and registers a ClearEditTextWatcher; focus changes
 * call updateClearIcon; and a tap released over the right padding empties the text. The left, top
 * and bottom drawables are always passed through unchanged.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it is focused and holds text; a tap on
 * the icon empties it. The icon is the layout's right drawable, else the platform's clear icon.
 */
public class ClearEditText extends EditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable (the order is left, top, right, bottom), so an icon set in
        // the layout becomes the clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses a drawable's bounds as they are, so they must be set here or
        // the icon would draw with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new ClearEditTextWatcher(this));
        // Runs once at construction, so a new, unfocused field starts without the icon.
        updateClearIcon();
    }

    void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything right of the total right padding, which includes the icon.
        // The check only applies while the icon is shown, and returning true keeps the tap from
        // also moving the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
