/*
 * Startup screen that restores a saved session and hands off after a short delay. If a sport
 * session is flagged as running and the sport service is bound, it opens the sporting screen and
 * finishes. A user saved as JSON under "USERINFO" is loaded into the application and refreshed
 * from the server. Each resume restarts a 2-second timer that posts message 0 to timeoutHandler.
 */
package com.melbetix.weima.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.SportService;
import com.melbetix.weima.map.SportingMainActivity;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	String userInfoJson;
	Handler timeoutHandler = new SplashHandler(this);

	private LocationClient locationClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isSportting = PreferenceHelper.getBooleanPref(this, "SPORTTING", false);
		// Both conditions are needed; the flag alone, without a bound service, leaves the normal
		// startup path.
		if (isSportting && SportService.isBind) {
			Intent intent = new Intent(this, SportingMainActivity.class);
			startActivity(intent);
			finish();
		}

		userInfoJson = PreferenceHelper.getStringPref(this, "USERINFO", "");
		if (!TextUtils.isEmpty(userInfoJson)) {
			UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
			// The refresh is signed with the saved user's token (getAuthParams reads the app's user).
			MelbeTixApplication.getInstance().setUserInfo(userInfo);
			WeimaApi.getUserInfo(this, userInfo.getUserId(), new SplashUserInfoListener(this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setContentView(R.layout.splash_activity);
		// Removing the pending message 0 first keeps repeated resumes from queuing more than one
		// timeout.
		timeoutHandler.removeMessages(0);
		timeoutHandler.sendEmptyMessageDelayed(0, 2000L);
		MobclickAgent.onPageStart("SplashActivity");// 统计页面
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending timeout so it cannot fire after the screen is gone.
		timeoutHandler.removeMessages(0);
		if (locationClient != null) {
			locationClient = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashActivity");
	}
}
