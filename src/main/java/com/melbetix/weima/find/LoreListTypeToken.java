/*
 * Gives Gson the list type LinkedList<DynamicEntity> for the lore list reply, so each article is
 * parsed into a DynamicEntity.
 */
package com.melbetix.weima.find;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.DynamicEntity;

import java.util.LinkedList;

/**
 * Subclassing keeps LinkedList<DynamicEntity> at runtime, so Gson can use getType().
 */
class LoreListTypeToken extends TypeToken<LinkedList<DynamicEntity>> {

    final LoreofRunningActivity activity;

    LoreListTypeToken(LoreofRunningActivity activity) {
        this.activity = activity;
    }
}
