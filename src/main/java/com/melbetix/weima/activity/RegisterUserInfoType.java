/*
 * Captures the full generic type ResponseEntity<UserInfo> as a TypeToken subclass. Gson can then
 * parse a server envelope whose data list holds UserInfo objects.
 */
package com.melbetix.weima.activity;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;

class RegisterUserInfoType extends TypeToken<ResponseEntity<UserInfo>> {
	final RegisterActivity activity;

	RegisterUserInfoType(RegisterActivity activity) {
		super();
		this.activity = activity;
	}
}
