/*
 * Volley success listener for unearned medals: passes the response to handleMedalResponse with
 * false, the counterpart of the earned listener's true.
 */
package com.melbetix.weima.user;

import com.android.volley.Response;

/**
 * UnearnedMedalsResponseListener 未获得勋章的响应。
 */
class UnearnedMedalsResponseListener implements Response.Listener<String>{

	final MedalActivity activity;

	UnearnedMedalsResponseListener(MedalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		// 判断Activity是否已经销毁
		if (response != null && !activity.isFinishing()) {
			// Null responses and those that arrive once the activity is finishing are dropped
			// without notice.
			activity.handleMedalResponse(response, false);
		}
	}
}
