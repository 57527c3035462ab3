/*
 * Holder for a sticky month header view, made by the history adapter's onCreateHeaderViewHolder;
 * it only keeps the adapter reference.
 */
package com.melbetix.weima.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {
    final RecordHistoryAdapter adapter;
    HistoryHeaderViewHolder(RecordHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
