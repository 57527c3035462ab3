/*
 * Stand-in for the Baidu map SDK's MapView (the SDK is not served): a plain FrameLayout that renders
 * no map. Like the SDK's view it holds a ZoomControls child (which callers look up and hide) and one
 * BaiduMap, which keeps what it is given. Works inflated from a layout or constructed in code. Its
 * first layout counts as the map having loaded. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The SDK's MapView throws here unless SDKInitializer.initialize has run first; this stub
     * needs no such setup.
     */
    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new ZoomControls(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing renders, so there is nothing to pause, resume or release.
    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }
}
