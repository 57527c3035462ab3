/*
 * Stand-in for the Easemob chat server (not reachable here): accounts, groups and every account's
 * conversations, kept in memory in this process, behind EMChatManager and EMGroupManager. Its two
 * public methods play another device: a message sent to a user or group, and the account logging
 * in elsewhere. See README, "Stand-ins".
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all accounts, groups and conversations in static maps for the whole process, and each
 * method that touches them is synchronized on the class. conversation() creates and keeps each
 * owner's conversation with a peer on first use, and gives an unkept one for a null owner.
 * deliver() puts a received copy into the peer's conversation or into each group member's
 * conversation, skipping the sender and keying it by the group id or the sender. It throws -1 when
 * the sender is not in the group. sendText marks its message SUCCESS only after delivery returns,
 * and group ids count up from the start time in milliseconds.
 */
public final class LocalChatServer {
    static final int GENERAL_ERROR = -1;
    static final int INVALID_PASSWORD_USERNAME = -1005;
    static final int CONNECTION_CONFLICT = -1014;
    static final int USER_ALREADY_EXIST = -1015;

    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
    private static long lastGroupId = System.currentTimeMillis();

    private LocalChatServer() {
    }

    /** Another device of user {@code from} sends a text to a user or a group. */
    public static void sendText(String from, String to, String text) throws EaseMobException {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.from = from;
        message.setReceipt(to);
        message.setChatType(isGroup(to) ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.addBody(new TextMessageBody(text));
        conversation(from, to).addMessage(message);
        deliver(message);
        message.status = EMMessage.Status.SUCCESS;
    }

    /** The account logs in on another device: this client, if logged in as it, is told -1014. */
    public static void loginElsewhere(String username) {
        EMChatManager.getInstance().conflict(username);
    }

    static synchronized void createAccount(String username, String password) throws EaseMobException {
        if (passwords.containsKey(username)) {
            throw new EaseMobException(USER_ALREADY_EXIST, "user already exist");
        }
        passwords.put(username, password);
    }

    static synchronized boolean checkPassword(String username, String password) {
        return password != null && password.equals(passwords.get(username));
    }

    static synchronized boolean isGroup(String id) {
        return groups.containsKey(id);
    }

    /** The conversation that {@code owner} keeps with a user or group, made when first asked for. */
    static synchronized EMConversation conversation(String owner, String with) {
        if (owner == null) {
            return new EMConversation(with, isGroup(with));
        }
        Hashtable<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new Hashtable<String, EMConversation>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(with);
        if (conversation == null) {
            conversation = new EMConversation(with, isGroup(with));
            own.put(with, conversation);
        }
        return conversation;
    }

    static synchronized Hashtable<String, EMConversation> conversationsOf(String owner) {
        Hashtable<String, EMConversation> own = conversations.get(owner);
        return own == null ? new Hashtable<String, EMConversation>() : new Hashtable<String, EMConversation>(own);
    }

    /** Puts a received copy into each recipient's conversation; a group message needs a member. */
    static synchronized void deliver(EMMessage message) throws EaseMobException {
        String from = message.getFrom();
        String to = message.getTo();
        boolean toGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        List<String> recipients = Collections.singletonList(to);
        if (toGroup) {
            EMGroup group = groups.get(to);
            if (group == null || !group.members.contains(from)) {
                throw new EaseMobException(GENERAL_ERROR, "not a member of group " + to);
            }
            recipients = group.members;
        }
        for (String recipient : recipients) {
            if (!recipient.equals(from)) {
                EMMessage copy = message.receivedCopy();
                conversation(recipient, toGroup ? to : from).addMessage(copy);
                EMChatManager.getInstance().received(recipient, copy);
            }
        }
    }

    static synchronized EMGroup createGroup(String owner, String name, String[] members, int maxUsers) {
        EMGroup group = new EMGroup(String.valueOf(++lastGroupId), name, maxUsers);
        group.members.add(owner);
        if (members != null) {
            Collections.addAll(group.members, members);
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    static synchronized EMGroup findGroup(String groupId) {
        return groups.get(groupId);
    }

    private static EMGroup existingGroup(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException(GENERAL_ERROR, "group not found: " + groupId);
        }
        return group;
    }

    static synchronized void join(String groupId, String username) throws EaseMobException {
        EMGroup group = existingGroup(groupId);
        if (!group.members.contains(username)) {
            if (group.members.size() >= group.maxUsers) {
                throw new EaseMobException(GENERAL_ERROR, "group is full: " + groupId);
            }
            group.members.add(username);
        }
    }

    static synchronized void leave(String groupId, String username) throws EaseMobException {
        existingGroup(groupId).members.remove(username);
    }

    static synchronized void deleteGroup(String groupId) throws EaseMobException {
        groups.remove(existingGroup(groupId).getGroupId());
    }

    static synchronized List<EMGroup> groupsOf(String username) {
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(username)) {
                list.add(group);
            }
        }
        return list;
    }
}
