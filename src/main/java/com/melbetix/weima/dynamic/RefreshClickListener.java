/*
 * On a tap on the empty text, shows a refreshing message and requests again with page as it
 * currently stands.
 */
package com.melbetix.weima.dynamic;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final DynamicFragment fragment;

    RefreshClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyText.setText("正在刷新.....");
        fragment.loadData();
    }
}
