/*
 * Per-row long-press handler that passes its bound record to the adapter's long-click listener and
 * returns true, marking the press consumed so no normal click follows it.
 */
package com.melbetix.weima.map;

import android.view.View;

import com.melbetix.db.RecordEntity;

class HistoryItemLongClickListener implements View.OnLongClickListener {
    final RecordHistoryAdapter adapter;
    final RecordEntity entity;

    HistoryItemLongClickListener(RecordHistoryAdapter adapter, RecordEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.itemLongClickListener.onItemLongClick(entity);
        return true;
    }
}
