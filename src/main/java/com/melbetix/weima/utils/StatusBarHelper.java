/*
 * Works on one activity's window: setDarkMode flips the light-status-bar flag, and setColorRes
 * lays a coloured view over the top of the decor view, sized by getStatusBarHeight.
 */
package com.melbetix.weima.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the translucent status bar by laying a view of the bar's height over the top of the
 * window, and switches the bar's icons between light and dark.
 */
public class StatusBarHelper {

    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * dark: dark icons on a light bar (API 23 and later).
     */
    public void setDarkMode(boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags and changing only the one bit keeps the other system UI
            // flags intact.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public void setColorRes(int colorRes) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The helper's class object is the tag, so repeated calls find and recolour one tint view
        // rather than stacking new ones, even across helper instances for the same activity.
        View tint = decor.findViewWithTag(StatusBarHelper.class);
        if (tint == null) {
            tint = new View(activity);
            tint.setTag(StatusBarHelper.class);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            params.gravity = Gravity.TOP;
            // Added last to the decor view, so it draws above the content at the top edge.
            decor.addView(tint, params);
        }
        tint.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is absent, and then the tint has zero
        // height.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
