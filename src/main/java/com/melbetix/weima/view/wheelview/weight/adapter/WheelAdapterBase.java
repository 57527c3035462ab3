/*
 * Subclasses supply the item count and each item's text. WheelView reads indexes 0 to
 * getItemCount() - 1 once, when the adapter is set.
 */
package com.melbetix.weima.view.wheelview.weight.adapter;

import android.content.Context;

/**
 * Items of a WheelView: their number and the text of each.
 */
public abstract class WheelAdapterBase {
    protected final Context context;

    protected WheelAdapterBase(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItem(int index);

    public abstract int getItemCount();
}
