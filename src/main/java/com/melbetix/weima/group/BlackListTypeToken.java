/*
 * Captures LinkedList of TeamMembers as a full generic type for Gson through a TypeToken subclass;
 * the listener field is stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

class BlackListTypeToken extends TypeToken<LinkedList<TeamMembers>> {
    final BlackListResponseListener listener;

    BlackListTypeToken(BlackListResponseListener aBlackListResponseListener)
    {
        super();
        listener = aBlackListResponseListener;
    }
}
