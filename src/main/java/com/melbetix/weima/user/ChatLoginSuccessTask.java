/*
 * Runs on the UI thread after a successful chat login: it hides the loading indicator, reports the
 * sign-in with the current user's id to Umeng analytics, loads chat groups and conversations, and
 * only then opens the chat.
 */
package com.melbetix.weima.user;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melbetix.weima.MelbeTixApplication;

/**
 * ChatLoginSuccessTask 会员详细信息成功登陆。
 */
class ChatLoginSuccessTask implements Runnable{

    final ChatLoginCallback callback;

    ChatLoginSuccessTask(ChatLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissLoading();
        // 友盟统计
        com.umeng.analytics.MobclickAgent.onProfileSignIn(MelbeTixApplication
                .getInstance().getUserInfo().getUserId());
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        callback.activity.startChat();
    }
}
