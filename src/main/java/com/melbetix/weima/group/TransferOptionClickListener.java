package com.melbetix.weima.group;

import android.view.View;

/**
 * 确认操作
 */
class TransferOptionClickListener implements View.OnClickListener {
    final TransferOfRightActivity activity;
    final String text;
    final int index;

    TransferOptionClickListener(TransferOfRightActivity transferOfRightActivity,
                                String s, int i) {
        activity = transferOfRightActivity;
        text = s;
        index = i;
    }

    @Override
    public void onClick(View v) {
        // The transfer starts before the dialog call, using the text and index bound when this
        // option was created.
        activity.transferRight(text, index);
        activity.confirmDialog.dismiss();
    }
}
