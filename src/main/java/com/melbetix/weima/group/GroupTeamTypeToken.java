/*
 * Captures LinkedList of TeamEntityDetail for Gson through a TypeToken subclass; the fragment
 * field is stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamEntityDetail;

import java.util.LinkedList;

class GroupTeamTypeToken extends TypeToken<LinkedList<TeamEntityDetail>> {
    final GroupFragment fragment;

    GroupTeamTypeToken(GroupFragment groupFragment) {
        super();
        fragment = groupFragment;
    }
}
