/*
 * Stand-in for the Easemob UI kit's EaseChatFragment (the kit is not served): shows the
 * conversation named by the "userId" argument ("chatType" 1 one-to-one, 2 group) in an
 * EaseChatMessageList, marks it read, sends what is typed and refreshes when a message comes.
 * See README, "Stand-ins".
 */
package com.easemob.ImageView.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.ImageView.widget.EaseChatMessageList;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melbetix.weima.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows one conversation, titled by group name, nickname or user name, and sends typed text to it,
 * refreshing after each send and on each new message for it. Only text is sent and only
 * new-message events are handled, unlike the kit's fragment, which also sends pictures, voice and
 * locations and reacts to delivery and read receipts.
 */
public class EaseChatFragment extends Fragment implements EMEventListener {
    private static final int CHATTYPE_GROUP = 2;

    private final EaseChatMessageList.MessageListItemClickListener messageItemClickListener;
    private final List<HashMap<String, String>> userInfoList;

    protected String toChatUsername;
    protected int chatType;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected EditText inputText;

    /** userInfoList holds avatar URLs (index 0) and nicknames (index 1), keyed by user name. */
    public EaseChatFragment(EaseChatMessageList.MessageListItemClickListener listener, List<HashMap<String, String>> userInfoList) {
        this.messageItemClickListener = listener;
        this.userInfoList = userInfoList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toChatUsername = getArguments().getString("userId");
        chatType = getArguments().getInt("chatType", 1);
        View view = getView();
        String title = userInfoList.get(1).get(toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            title = group != null ? group.getNick() : null;
        }
        ((TextView) view.findViewById(R.id.ease_title)).setText(title != null ? title : toChatUsername);

        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        messageList.init(conversation, userInfoList.get(0), userInfoList.get(1));
        messageList.setItemClickListener(messageItemClickListener);
        messageList.refresh();

        inputText = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString();
                if (content.length() > 0) {
                    sendTextMessage(content);
                    inputText.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    public void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onStop();
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        messageList.refresh();
    }

    /** A message for this conversation marks it read and shows it. */
    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            EMMessage message = (EMMessage) event.getData();
            String from = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (toChatUsername.equals(from)) {
                refreshOnUiThread();
            }
        }
    }

    private void refreshOnUiThread() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversation.markAllMessagesAsRead();
                    messageList.refresh();
                }
            });
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
