/*
 * Gson type token for a LinkedList of DynamicEntity, so the element type is kept at run time; the
 * fragment is only stored.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.DynamicEntity;

import java.util.LinkedList;

class DynamicListTypeToken extends TypeToken<LinkedList<DynamicEntity>> {
    final TeamDynamicFragment fragment;

    DynamicListTypeToken(TeamDynamicFragment fragment) {
        this.fragment = fragment;
    }
}
