/*
 * Stand-in for the Easemob UI kit's EaseChatMessageList (the kit is not served): a list of one
 * conversation's messages with avatar, nickname, text or picture, and a mark on a failed send;
 * taps reach the MessageListItemClickListener. See README, "Stand-ins".
 */
package com.easemob.ImageView.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.melbetix.weima.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one conversation's messages with text or picture and a failed-send mark; unlike the kit's
 * widget it is a bare list, with no time stamps and no pull to load earlier messages.
 */
public class EaseChatMessageList extends ListView {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /** True when the click was handled. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private EMConversation conversation;
    private Map<String, String> avatars = new HashMap<String, String>();
    private Map<String, String> nicks = new HashMap<String, String>();
    private MessageListItemClickListener itemClickListener;
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            bindRow(row, getItem(position));
            return row;
        }
    };

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(adapter);
    }

    /** Avatar URLs and nicknames are keyed by user name; a missing nickname shows the user name. */
    public void init(EMConversation conversation, Map<String, String> avatars, Map<String, String> nicks) {
        this.conversation = conversation;
        this.avatars = avatars;
        this.nicks = nicks;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Shows the conversation's messages as they now are; call on the UI thread. */
    public void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    private void bindRow(View row, final EMMessage message) {
        boolean sent = message.direct == EMMessage.Direct.SEND;
        // A sent message lines up on the right, avatar outermost.
        row.setLayoutDirection(sent ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        ImageView avatar = (ImageView) row.findViewById(R.id.iv_userhead);
        String avatarUrl = avatars.get(message.getFrom());
        if (avatarUrl != null && avatarUrl.length() > 0 && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatar);
        } else {
            avatar.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        String nick = nicks.get(message.getFrom());
        ((TextView) row.findViewById(R.id.tv_userid)).setText(nick != null ? nick : message.getFrom());
        TextView text = (TextView) row.findViewById(R.id.tv_chatcontent);
        ImageView picture = (ImageView) row.findViewById(R.id.iv_chatcontent);
        boolean isImage = message.getType() == EMMessage.Type.IMAGE;
        text.setVisibility(isImage ? GONE : VISIBLE);
        picture.setVisibility(isImage ? VISIBLE : GONE);
        if (isImage) {
            picture.setImageURI(Uri.fromFile(new File(((ImageMessageBody) message.getBody()).getLocalUrl())));
        } else if (message.getType() == EMMessage.Type.TXT) {
            text.setText(((TextMessageBody) message.getBody()).getMessage());
        } else {
            // Voice, video, location, file and command messages show an empty bubble here, where
            // the kit draws rows of their own for most of them.
            text.setText("");
        }
        View status = row.findViewById(R.id.msg_status);
        // Only a failed send is marked; the kit's rows also show a spinner while sending.
        status.setVisibility(sent && message.status == EMMessage.Status.FAIL ? VISIBLE : GONE);

        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(message);
                }
            }
        });
        View bubble = row.findViewById(R.id.bubble);
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The result is ignored here; in the kit a false result lets the row run its
                    // own action, such as opening a picture.
                    itemClickListener.onBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });
    }
}
