/*
 * Volley callback for the leadership transfer request, made with the chosen member's nick name and
 * user id. For an activity that is still running, it closes a showing LoadingDialog and passes the
 * reply, with the same pair, to onTransferResult.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.melbetix.weima.dialog.LoadingDialog;

/**
 * 选择转让成员确认后的回调
 */
class TransferRightResponseListener implements Response.Listener<String> {
    final TransferOfRightActivity activity;
    final String nickName;
    final int userId;

    TransferRightResponseListener(TransferOfRightActivity transferOfRightActivity,
                                   String nickName, int userId) {
        activity = transferOfRightActivity;
        this.nickName = nickName;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {
        // The typed Listener<String> means the body arrives as a String, with no cast.
        handleResult(response);
    }

    public void handleResult(String result) {
        // A finishing activity or a null result is dropped before the loading dialog is touched,
        // so the dialog stays as it is.
        if (activity.isFinishing() || result == null) return;
        if (LoadingDialog.get(activity).isShowing()) {
            LoadingDialog.get(activity).dismiss();
        }
        // The nick name and user id are passed back exactly as bound when the request was made.
        activity.onTransferResult(result, nickName, userId);

    }
}
