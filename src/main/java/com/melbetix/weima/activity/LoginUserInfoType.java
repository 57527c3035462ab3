/*
 * Gson type token that keeps the generic ResponseEntity<UserInfo> type at runtime so login replies
 * can be parsed into it.
 */
package com.melbetix.weima.activity;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;

class LoginUserInfoType extends TypeToken<ResponseEntity<UserInfo>> {
	final LoginActivity activity;

	LoginUserInfoType(LoginActivity activity) {
		this.activity = activity;
	}
}
