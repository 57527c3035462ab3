/*
 * Base adapter that holds a list of items, inflates one layout for every row and hands each holder
 * with its item to the subclass's bindItem. Binding stores the row position in the item view's
 * tag. The adapter is also the click listener of every inflated row and reads that tag back to
 * report the clicked position to an optional OnItemClickListener.
 */
package com.melbetix.weima.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder>
        extends RecyclerView.Adapter implements View.OnClickListener {

    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();

    /**
     * The caller's list is kept as passed, without copying, so later changes to it show up after a
     * notify call.
     */
    protected final List<T> items;

    public final Context context;

    protected final int layoutId;

    protected boolean selectable = false;

    private OnItemClickListener onItemClickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> list) {
        // A null list becomes an empty ArrayList, so items is never null.
        items = list == null ? new ArrayList<T>() : list;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // A position at or past the end yields null instead of throwing, and bindItem then
        // receives that null.
        return position >= items.size() ? null : items.get(position);
    }

    protected abstract void bindItem(final H holder, T item);

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // This one adapter instance listens for clicks on every row.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The tag has to be set before any click, because onClick casts it back to Integer.
        holder.itemView.setTag(position);
        // The cast to H is unchecked, so createHolder must return an H when a subclass uses a
        // narrower holder type.
        bindItem(((H) holder), getItem(position));
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            // The position reported is the one stored when the row was last bound.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
