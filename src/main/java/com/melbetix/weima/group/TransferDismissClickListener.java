package com.melbetix.weima.group;

import android.view.View;

/**
 * 取消
 */
class TransferDismissClickListener implements View.OnClickListener {
    final TransferOfRightActivity activity;

    TransferDismissClickListener(TransferOfRightActivity teamMemberTransferActivity) {
        activity = teamMemberTransferActivity;
    }

    /**
     * Only dismisses the activity's dialog. No transfer is made.
     */
    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
