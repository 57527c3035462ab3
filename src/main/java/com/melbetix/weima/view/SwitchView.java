/*
 * Keeps an open flag and shows the matching privacy-settings image. It starts closed, and
 * openSwitch is the only way to change it.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melbetix.weima.R;

/**
 * An on/off switch drawn with the privacy-settings images. Clicks do not flip it: the owner opens
 * it when the change has been accepted.
 */
public class SwitchView extends ImageView {
    private boolean open;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view can be inflated from a layout but not built
        // from a Context alone.
        setImageResource(R.drawable.privacy_settings_close);
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        setImageResource(R.drawable.privacy_settings_open);
    }
}
