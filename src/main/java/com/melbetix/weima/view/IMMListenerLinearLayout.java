/*
 * Turns changes of its own height into KeyboardListener calls. When the window resizes for the
 * soft keyboard, onSizeChanged passes the old and new heights to the single registered listener.
 * close asks the InputMethodManager to hide the keyboard, using this view's window token.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports each change of its height (the soft keyboard or the views around it
 * resizing it) to a KeyboardListener, and can close the soft keyboard.
 */
public class IMMListenerLinearLayout extends LinearLayout {
    /**
     * Holds one listener only: setKeyboardListener replaces any earlier one, and null stops the
     * reports.
     */
    private KeyboardListener listener;

    public interface KeyboardListener {
        /** The height went from oldHeight to height. */
        void onKeyboardShown(int oldHeight, int height);

        void onKeyboardHidden();
    }

    public IMMListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh 0 is the first layout, not a resize, so it is skipped, and a width-only change is
        // not reported. Shrinking and growing both go to onKeyboardShown, so the caller compares
        // the heights, e.g. 1800 to 1100 when the keyboard opens and 1100 back to 1800 when it
        // closes.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onKeyboardShown(oldh, h);
        }
    }

    /** Hides the soft keyboard shown for a view of this window. */
    public void close() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getWindowToken is null until the view is attached to a window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
