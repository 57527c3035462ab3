/*
 * Stand-in for the Easemob chat SDK's EMConversation (the SDK is not served): the messages the
 * logged-in user exchanged with one user or in one group, kept in memory. See README, "Stand-ins".
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }
}
