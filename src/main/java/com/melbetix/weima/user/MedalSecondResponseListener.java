package com.melbetix.weima.user;

import com.android.volley.Response;

/**
 * MedalSecondResponseListener 华丽的勋章第二次响应。
 */
class MedalSecondResponseListener implements Response.Listener<String>{

	final MedalActivity activity;

	MedalSecondResponseListener(MedalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String s) {
		handleResponse(s);
	}

	public void handleResponse(String response) {
		// 判断Activity是否已经销毁
		if (response != null && !activity.isFinishing()) {
			activity.handleMedalResponse(response, false);
		}
	}
}
