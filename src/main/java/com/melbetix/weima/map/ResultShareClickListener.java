/*
 * Dismisses whatever dialog the result activity holds in its dialog field, then calls
 * showSharePrompt, in that order, on every tap.
 */
package com.melbetix.weima.map;

import android.view.View;

/**
 * 放弃记录对话框的取消按钮：关闭对话框，改为询问是否分享这次运动
 */
class ResultShareClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    ResultShareClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.showSharePrompt();
    }
}
