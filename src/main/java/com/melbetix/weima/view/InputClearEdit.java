/*
 * Adds no behaviour: both constructors pass straight to ClearEditText.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The input field of the account screens: a ClearEditText under the name those layouts use.
 */
public class InputClearEdit extends ClearEditText {
    public InputClearEdit(Context context) {
        super(context);
    }

    public InputClearEdit(Context context, AttributeSet attrs) {
        // Layout inflation uses this constructor, which ClearEditText forwards with the platform
        // edit-text style.
        super(context, attrs);
    }
}
