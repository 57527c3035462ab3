/*
 * Subclassing TypeToken keeps the generic type LinkedList<TeamMembers> at runtime, so getType
 * gives Gson the full list type.
 */
package com.melbetix.weima.dynamic;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

class MemberListTypeToken extends TypeToken<LinkedList<TeamMembers>> {

    final DynamicFragment fragment;

    MemberListTypeToken(DynamicFragment fragment) {
        this.fragment = fragment;
    }

}
