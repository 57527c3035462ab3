/*
 * Captures the generic type List<OfficialNotificationEntity> so Gson can parse the stored
 * messages.
 */
package com.melbetix.weima.getui;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.OfficialNotificationEntity;

import java.util.List;

class OfficialNotificationTypeToken extends TypeToken<List<OfficialNotificationEntity>> {
}
