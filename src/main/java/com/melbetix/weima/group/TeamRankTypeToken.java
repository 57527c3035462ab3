/*
 * Captures LinkedList of TeamRankEntity as a full generic type for Gson through a TypeToken
 * subclass; the listener field is stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamRankEntity;

import java.util.LinkedList;

class TeamRankTypeToken extends TypeToken<LinkedList<TeamRankEntity>> {
    final TeamRankResponseListener listener;

    TeamRankTypeToken(TeamRankResponseListener aTeamRankResponseListener)
    {
        super();
        listener = aTeamRankResponseListener;
    }
}
