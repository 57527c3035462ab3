/*
 * Subclassing Gson's TypeToken captures the generic type LinkedList<TeamMembers>, so JSON can be
 * parsed into that list type; the ChatHistoryActivity is kept in a field.
 */
package com.melbetix.weima.easemob;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

class HistoryMembersTypeToken extends TypeToken<LinkedList<TeamMembers>> {
    HistoryMembersTypeToken(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    final ChatHistoryActivity activity;
}
