/*
 * As the search text changes, stores it as the transfer activity's currentQuery and schedules a
 * search. Submitting does nothing beyond reporting the event handled.
 */
package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

/**
 * 搜索内容发生变化的事件回调
 */
class TransferSearchTextListener implements SearchView.OnQueryTextListener {
    final TransferOfRightActivity activity;

    TransferSearchTextListener(TransferOfRightActivity transferOfRightActivity) {
        activity = transferOfRightActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Empty text returns before currentQuery changes, so the last non-empty query stays
        // stored.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text)) return true;
        activity.currentQuery = text;

        activity.scheduleSearch(text);
        return true;
    }
}
