/*
 * Handles the avatar-upload message for PersonDataActivity: for what 122 it takes the first URL
 * from the userimgjson bundle string and stores it as the logo URL in both the activity's userInfo
 * and the application-wide user info, so the two copies agree. Other message codes are ignored.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.JsonUtils;

/**
 * PersonDataLogoHandler 个人信息上传头像Handler。
 */
class PersonDataLogoHandler extends Handler{

	final PersonDataActivity activity;

	PersonDataLogoHandler(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 122:
				Bundle bundle = msg.getData();
				// 保存图片服务器地址
				String imageJson = bundle.getString("userimgjson");
				// 拿到路径
				String path = JsonUtils.getFirstUrl(imageJson);
				// 设置地址
				activity.userInfo.setLogoUrl(path);
				// 保存用户信息
				MelbeTixApplication.getInstance().getUserInfo().setLogoUrl(path);
				break;
			default:
				break;
		}
	}

}
