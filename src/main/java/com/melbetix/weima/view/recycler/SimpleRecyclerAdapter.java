/*
 * Adapter base for rows that need only the plain BaseViewHolder. Subclasses supply bindItem, and
 * both constructors pass straight through to BaseRecyclerAdapter.
 */
package com.melbetix.weima.view.recycler;

import android.content.Context;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T, BaseViewHolder> {
    public SimpleRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SimpleRecyclerAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
    }
}
