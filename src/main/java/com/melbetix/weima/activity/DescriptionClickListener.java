/*
 * Opens the in-app web page for the user agreement when the registration screen's description text
 * is tapped. The agreement URL and a localized title are passed to it as extras.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;

class DescriptionClickListener implements View.OnClickListener {
	/**
	 * The host screen, used both as the launch context and for the string lookup.
	 */
	final RegisterActivity activity;

	DescriptionClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("URL",
				ApiEndpoints.agreementUrl);
		intent.putExtra("title",activity. getResources().getString(R.string.weima_user_description));
		activity.startActivity(intent);
	}
}
