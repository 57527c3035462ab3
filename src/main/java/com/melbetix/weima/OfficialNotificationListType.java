/*
 * Gson TypeToken that captures List<OfficialNotificationEntity>, so JSON arrays deserialize into
 * that generic type.
 */
package com.melbetix.weima;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.OfficialNotificationEntity;

import java.util.List;

final class OfficialNotificationListType extends TypeToken<List<OfficialNotificationEntity>> {
}
