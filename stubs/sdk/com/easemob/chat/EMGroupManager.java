/*
 * Stand-in for the Easemob chat SDK's EMGroupManager (the SDK is not served): the logged-in user's
 * chat groups on the in-memory LocalChatServer. Like the real calls, these block and throw
 * EaseMobException, so the app makes them off the UI thread. See README, "Stand-ins".
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    private static String loggedInUser() throws EaseMobException {
        String user = EMChatManager.getInstance().currentUser;
        if (user == null) {
            throw new EaseMobException(LocalChatServer.GENERAL_ERROR, "not logged in");
        }
        return user;
    }

    /** A public group owned by the logged-in user, who is its first member. */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired, int maxUsers) throws EaseMobException {
        // desc and needApprovalRequired are ignored in this stub, whereas the SDK stores the
        // description and whether joining needs approval.
        return LocalChatServer.createGroup(loggedInUser(), groupName, members, maxUsers);
    }

    public void joinGroup(String groupId) throws EaseMobException {
        LocalChatServer.join(groupId, loggedInUser());
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        LocalChatServer.leave(groupId, loggedInUser());
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        loggedInUser();
        LocalChatServer.leave(groupId, username);
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        loggedInUser();
        LocalChatServer.deleteGroup(groupId);
    }

    public EMGroup getGroup(String groupId) {
        return LocalChatServer.findGroup(groupId);
    }

    /** The groups the logged-in user belongs to. */
    public List<EMGroup> getAllGroups() {
        String user = EMChatManager.getInstance().currentUser;
        return user == null ? new ArrayList<EMGroup>() : LocalChatServer.groupsOf(user);
    }

    /** Groups are kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
