/*
 * Per-row click handler that hands the record bound at bind time to the adapter's item click
 * listener, which bindItem attaches only when that listener is non-null.
 */
package com.melbetix.weima.map;

import android.view.View;

import com.melbetix.db.RecordEntity;

class HistoryItemClickListener implements View.OnClickListener {
    final RecordHistoryAdapter adapter;
    final RecordEntity entity;

    HistoryItemClickListener(RecordHistoryAdapter adapter, RecordEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(entity);
    }
}
