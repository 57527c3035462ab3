/*
 * Receives the profile-update HTTP response from Volley and hands it to the static
 * PersonDataActivity.handleUpdateResponse.
 */
package com.melbetix.weima.user;

import com.android.volley.Response;

/**
 * PersonDataResponseListener 个人信息监听器。
 */
class PersonDataResponseListener implements Response.Listener<String>{

	final PersonDataActivity activity;

	PersonDataResponseListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		// 判断Activity是否已经销毁
		if (!activity.isFinishing()) {
			if (response != null) {
				PersonDataActivity.handleUpdateResponse(activity, response);
			}
		}
	}
}
