/*
 * Relays the chat SDK's login result to MemberDetailActivity: success and error each post a task
 * to the activity's UI thread, and progress reports are ignored.
 */
package com.melbetix.weima.user;

import com.easemob.EMCallBack;

/**
 * ChatLoginCallback 聊天登陆回调函数。
 */
class ChatLoginCallback implements EMCallBack{

    final MemberDetailActivity activity;

    ChatLoginCallback(MemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ChatLoginSuccessTask(this));
    }

    /**
     * Progress updates are dropped on purpose; nothing is shown while logging in beyond the
     * activity's own loading indicator.
     */
    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        // 登陆失败，错误码为-1005或其他（如网络异常）时
        activity.runOnUiThread(new ChatLoginErrorTask(this));
    }
}
