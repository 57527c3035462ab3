/*
 * Receives the result of the SDK logout started by LogoutClickListener. On success it finishes the
 * fragment's host activity and opens LoginActivity. Errors and progress are ignored, so a failed
 * logout leaves the screen as it is.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
    final LogoutClickListener listener;

    LogoutCallback(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.fragment.getActivity().finish();
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), LoginActivity.class));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
