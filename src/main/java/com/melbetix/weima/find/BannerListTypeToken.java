/*
 * Supplies the type for parsing a banner reply into LinkedList<DynamicEntity>. Each element is a
 * DynamicEntity, so banners use the same fields as posts.
 */
package com.melbetix.weima.find;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.DynamicEntity;

import java.util.LinkedList;

/**
 * The subclass keeps LinkedList<DynamicEntity> at runtime for Gson via getType().
 */
class BannerListTypeToken extends TypeToken<LinkedList<DynamicEntity>> {

    final LoreofRunningActivity activity;

    BannerListTypeToken(LoreofRunningActivity activity) {
        this.activity = activity;
    }

}
