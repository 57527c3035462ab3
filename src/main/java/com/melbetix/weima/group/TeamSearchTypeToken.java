/*
 * Captures LinkedList of TeamEntityDetail as a full generic type for Gson through a TypeToken
 * subclass; the listener field is stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamEntityDetail;

import java.util.LinkedList;

class TeamSearchTypeToken extends TypeToken<LinkedList<TeamEntityDetail>> {
    final TeamSearchResponseListener listener;

    TeamSearchTypeToken(TeamSearchResponseListener aTeamSearchResponseListener)
    {
        super();
        listener = aTeamSearchResponseListener;
    }
}
