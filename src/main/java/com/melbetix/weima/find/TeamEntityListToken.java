/*
 * Gson type token whose generic superclass supplies LinkedList<TeamEntityDetail> as the target
 * type when team lists are deserialized.
 */
package com.melbetix.weima.find;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamEntityDetail;

import java.util.LinkedList;

class TeamEntityListToken extends TypeToken<LinkedList<TeamEntityDetail>> {

    final RunPointResponseListener owner;

    TeamEntityListToken(RunPointResponseListener owner) {
        this.owner = owner;
    }
}
