/*
 * Captures LinkedList of TeamMembers for Gson through a TypeToken subclass; the fragment field is
 * stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

class TeamMemberListTypeToken extends TypeToken<LinkedList<TeamMembers>> {
    final TeamMemberFragment fragment;

    TeamMemberListTypeToken(TeamMemberFragment teamMemberFragment)
    {
        super();
        fragment = teamMemberFragment;
    }
}
