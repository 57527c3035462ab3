/*
 * Send-message tap on the member detail screen: starts a chat, and falls back to a chat login when
 * starting fails with an illegal state.
 */
package com.melbetix.weima.user;

import android.view.View;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.Md5Utils;

/**
 * MemberDetailSendMessageListener 会员详细信息发消息监听。
 */
class MemberDetailSendMessageListener implements View.OnClickListener{

	final MemberDetailActivity activity;

	MemberDetailSendMessageListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On IllegalStateException, loginChat receives the MD5 of "WeiMa" joined with the current
		// user's id; startChat is not retried here, and other exceptions pass through.
		try {
			activity.startChat();
		} catch (IllegalStateException e) {
			// 出现状态异常时先登录聊天
			activity.loginChat(Md5Utils.md5("WeiMa" + MelbeTixApplication.getInstance().getUserInfo().getUserId()));
		}
	}
}
