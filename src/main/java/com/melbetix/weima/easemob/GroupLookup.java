package com.melbetix.weima.easemob;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

public class GroupLookup {

    /**
     * Finds the corresponding group of a conversation.
     *
     * @param conversation  A conversation.
     * @return Return the group whose ID equals the conversation's user name, otherwise returns null.
     */
    public static EMGroup findGroup(EMConversation conversation) {

        EMGroup foundGroup = null;
        // Linear scan in which the first match wins. Returns null when no group matches or there
        // are no groups.
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            // Assumes every group ID is non-null.
            if (group.getGroupId().equals(conversation.getUserName())) {
                foundGroup = group;
                break;
            }
        }

        return foundGroup;
    }
}
