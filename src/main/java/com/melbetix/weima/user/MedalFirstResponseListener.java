package com.melbetix.weima.user;

import com.android.volley.Response;

/**
 * MedalFirstResponseListener 华丽的勋章第一次响应。
 */
class MedalFirstResponseListener implements Response.Listener<String>{

	final MedalActivity activity;

	MedalFirstResponseListener(MedalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String s) {
		handleResponse(s);
	}

	public void handleResponse(String response) {
		// 判断Activity是否已经销毁
		if (response != null && !activity.isFinishing()) {
			activity.handleMedalResponse(response, true);
		}

	}
}
