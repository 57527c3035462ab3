/*
 * Captures List<OfficialNotificationEntity> as a Gson TypeToken, so notification JSON deserializes
 * into typed entities rather than generic maps.
 */
package com.melbetix.weima.user;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.OfficialNotificationEntity;

import java.util.List;

/**
 * OfficialNotificationTypeToken 官方通知类型 。
 */
class OfficialNotificationTypeToken extends TypeToken<List<OfficialNotificationEntity>> {

	final OfficialNotificationActivity activity;

	OfficialNotificationTypeToken(OfficialNotificationActivity activity) {
		this.activity = activity;
	}
}
