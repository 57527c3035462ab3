package com.melbetix.weima.activity;

import com.easemob.EMCallBack;

class LoginCallback implements EMCallBack {
	final RegisterActivity activity;
	final String phone;

    LoginCallback(RegisterActivity activity,String phone) {
        this.activity = activity;
		this.phone = phone;
    }

    @Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessTask(this));
	}

	@Override
	public void onProgress(int i, String s) {

	}

	@Override
	public void onError(int i, String s) {
		if (i == -1005) {
			activity.runOnUiThread(new LoginRetryTask(this));
		}
	}
}
