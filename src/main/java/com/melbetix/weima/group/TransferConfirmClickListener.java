/*
 * Confirm button for one transfer candidate, bound to that member's nick name and user id. A click
 * passes both to TransferOfRightActivity.transferRight and closes the activity's shared
 * confirmDialog.
 */
package com.melbetix.weima.group;

import android.view.View;

/**
 * 确认操作
 */
class TransferConfirmClickListener implements View.OnClickListener {
    final TransferOfRightActivity activity;
    final String nickName;
    final int userId;

    TransferConfirmClickListener(TransferOfRightActivity transferOfRightActivity,
                                String nickName, int userId) {
        activity = transferOfRightActivity;
        this.nickName = nickName;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The transfer starts before the dialog call, using the nick name and user id bound when this
        // option was created.
        activity.transferRight(nickName, userId);
        activity.confirmDialog.dismiss();
    }
}
