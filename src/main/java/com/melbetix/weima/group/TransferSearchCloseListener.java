/*
 * Restores the transfer activity's member list through refreshList when the search box closes.
 * Returning true replaces SearchView's default clearing and collapsing.
 */
package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;

/**
 * 搜索关闭事件回调
 */
class TransferSearchCloseListener implements SearchView.OnCloseListener {
    final TransferOfRightActivity activity;

    TransferSearchCloseListener(TransferOfRightActivity transferOfRightActivity) {
        activity = transferOfRightActivity;
    }

    @Override
    public boolean onClose() {
        activity.refreshList();
        return true;
    }
}
