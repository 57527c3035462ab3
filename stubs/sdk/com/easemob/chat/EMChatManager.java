/*
 * Stand-in for the Easemob chat SDK's EMChatManager (the SDK is not served): this client's login,
 * conversations and messages, over the in-memory LocalChatServer. Callbacks, events and connection
 * changes come in order on one background thread, as the real SDK's come off the UI thread.
 * See README, "Stand-ins".
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMChat");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    /** The account logged in on this client, or null. */
    volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        LocalChatServer.createAccount(username, password);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!LocalChatServer.checkPassword(username, password)) {
                    callback.onError(LocalChatServer.INVALID_PASSWORD_USERNAME, "invalid password or username");
                    return;
                }
                currentUser = username;
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout() {
        currentUser = null;
    }

    public void logout(final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                logout();
                callback.onSuccess();
            }
        });
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** The logged-in user's conversations, keyed by the other user's name or the group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        String user = currentUser;
        return user == null ? new Hashtable<String, EMConversation>() : LocalChatServer.conversationsOf(user);
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String username) {
        return LocalChatServer.conversation(currentUser, username);
    }

    /** Adds the message to its conversation at once; delivery and the callback follow on the worker. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        LocalChatServer.conversation(message.getFrom(), message.getTo()).addMessage(message);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (message.getFrom() == null) {
                        throw new EaseMobException(LocalChatServer.GENERAL_ERROR, "not logged in");
                    }
                    LocalChatServer.deliver(message);
                    message.status = EMMessage.Status.SUCCESS;
                    callback.onSuccess();
                } catch (EaseMobException e) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    /** The server has put a message into {@code recipient}'s conversation. */
    void received(String recipient, final EMMessage message) {
        if (!recipient.equals(currentUser)) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EMEventListener listener : eventListeners) {
                    listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                }
            }
        });
    }

    /** The account logged in elsewhere: this client is logged out and told -1014. */
    void conflict(String username) {
        if (!username.equals(currentUser)) {
            return;
        }
        currentUser = null;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(LocalChatServer.CONNECTION_CONFLICT);
                }
            }
        });
    }
}
