package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;

/**
 * 搜索关闭事件回调
 */
class TransferSearchCloseListener implements SearchView.b {
    final TransferOfRightActivity activity;

    TransferSearchCloseListener(TransferOfRightActivity transferOfRightActivity) {
        activity = transferOfRightActivity;
    }

    /**
     * Resets the activity's member search and always returns true.
     */
    @Override
    public boolean a() {
        activity.resetSearch();
        return true;
    }
}
