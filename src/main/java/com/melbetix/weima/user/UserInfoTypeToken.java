/*
 * Captures ResponseEntity<UserInfo> as a Gson TypeToken, so the response deserializes with
 * UserInfo as its type argument.
 */
package com.melbetix.weima.user;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;

/**
 * UserInfoTypeToken 用户信息类型。
 */
class UserInfoTypeToken extends TypeToken<ResponseEntity<UserInfo>> {

	final PersonDataActivity activity;

	UserInfoTypeToken(PersonDataActivity activity) {
		this.activity = activity;
	}
}
