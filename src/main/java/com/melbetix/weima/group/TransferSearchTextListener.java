package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

/**
 * 搜索内容发生变化的事件回调
 */
class TransferSearchTextListener implements SearchView.c {
    final TransferOfRightActivity activity;

    TransferSearchTextListener(TransferOfRightActivity transferOfRightActivity) {
        activity = transferOfRightActivity;
    }

    /**
     * Ignores its text and always returns true.
     */
    @Override
    public boolean a(String text) {
        return true;
    }

    @Override
    public boolean b(String text) {
        // Empty text leaves the keyword and current results unchanged. Otherwise the keyword is
        // stored before searching.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text)) return true;
        activity.keyword = text;

        activity.searchMembers(text);
        return true;
    }
}
