/*
 * Closes the fragment's materialDialog and does nothing more; LocationSettingsClickListener also
 * dismisses this same dialog field.
 */
package com.melbetix.weima.map;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
class CancelClickListener implements View.OnClickListener {
    final SportsFragment fragment;

    CancelClickListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.materialDialog.dismiss();
    }
}
