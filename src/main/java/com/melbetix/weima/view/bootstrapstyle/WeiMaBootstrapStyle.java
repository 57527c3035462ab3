/*
 * Supplies the colours the Android Bootstrap library asks a BootstrapBrand for in each state:
 * default, active (pressed) and disabled, each with a fill, an edge and a text colour. Every edge
 * matches its fill, and the text is white in every state. Only the default colour is resolved
 * once, in the constructor; the others are looked up from the context passed in on each call.
 */
package com.melbetix.weima.view.bootstrapstyle;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.beardedhen.androidbootstrap.api.attributes.BootstrapBrand;
import com.melbetix.weima.R;

/**
 * 微马橙色按钮样式：平时橙色，按下时深一些，不可用时灰色，文字白色
 */
public class WeiMaBootstrapStyle implements BootstrapBrand {
    /**
     * Resolved from the constructor's context and returned for the default fill, the default edge
     * and getColor.
     */
    private final int color;

    public WeiMaBootstrapStyle(Context context) {
        color = ContextCompat.getColor(context, R.color.tab_main_text_3);
    }

    @Override
    public int defaultFill(Context context) {
        return color;
    }

    @Override
    public int defaultEdge(Context context) {
        return color;
    }

    @Override
    public int defaultTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public int activeFill(Context context) {
        return ContextCompat.getColor(context, R.color.holo_orange_light);
    }

    @Override
    public int activeEdge(Context context) {
        return activeFill(context);
    }

    @Override
    public int activeTextColor(Context context) {
        return defaultTextColor(context);
    }

    @Override
    public int disabledFill(Context context) {
        return ContextCompat.getColor(context, R.color.gray);
    }

    @Override
    public int disabledEdge(Context context) {
        return disabledFill(context);
    }

    @Override
    public int disabledTextColor(Context context) {
        return defaultTextColor(context);
    }

    @Override
    public int getColor() {
        return color;
    }
}
