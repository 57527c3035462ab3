/*
 * Captures the generic type LinkedList<TeamMembers> as a Gson TypeToken, so a team-member JSON
 * array deserializes into TeamMembers elements.
 */
package com.melbetix.weima.user;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

/**
 * MemberTeamTypeToken团队类型的JSON解析类。
 */
class MemberTeamTypeToken extends TypeToken<LinkedList<TeamMembers>> {

	final MemberDetailActivity activity;

	MemberTeamTypeToken(MemberDetailActivity activity) {
		this.activity = activity;
	}
}
