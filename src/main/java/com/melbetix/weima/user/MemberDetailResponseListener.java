/*
 * Receives the member-detail HTTP response from Volley and hands it to
 * MemberDetailActivity.handleMemberResponse.
 */
package com.melbetix.weima.user;

import com.android.volley.Response;

/**
 * MemberDetailResponseListener 会员详细信息响应监听。
 */
class MemberDetailResponseListener implements Response.Listener<String>{

	final MemberDetailActivity activity;

	MemberDetailResponseListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		//判断Activity是否已经销毁
		if (!activity.isFinishing()) {
			// The loading indicator is dismissed before the null check, so it closes even for a
			// null response; nothing runs once the activity is finishing.
			activity.dismissLoading();
			if (response != null) {
				activity.handleMemberResponse(response);
			}
		}
	}
}
