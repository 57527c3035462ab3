/*
 * Account login button: TTSPlayManager.getInstance is called first for its effect alone, with its
 * result dropped, and then loginWithAccount runs.
 */
package com.melbetix.weima.activity;

import android.view.View;

import com.melbetix.weima.map.voice.TTSPlayManager;

class LoginAccountClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginAccountClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		TTSPlayManager.getInstance(this.activity);
		this.activity.loginWithAccount();
	}
}
