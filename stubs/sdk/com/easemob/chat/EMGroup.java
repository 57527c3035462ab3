/*
 * Stand-in for the Easemob chat SDK's EMGroup (the SDK is not served): a chat group and its
 * members, kept in memory by LocalChatServer. See README, "Stand-ins".
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    final int maxUsers;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.maxUsers = maxUsers;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The group's name. */
    public String getNick() {
        return groupName;
    }
}
