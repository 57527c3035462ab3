/*
 * View holder that caches child lookups by id in a SparseArray, so each id is normally found with
 * findViewById only once per holder and later calls return the cached view.
 */
package com.melbetix.weima.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public TextView getTextView(int id) {
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }

    public View getView(int id) {
        return findView(id);
    }

    protected <T extends View> T findView(int id) {
        View view = views.get(id);
        // A null result is stored too, but get returns null for it again, so an id with no
        // matching view is looked up on every call.
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        //noinspection unchecked
        return (T) view;
    }
}
