/*
 * Renders EMConversation rows of a chat history list, reusing row views through a holder stored in
 * each view's tag. getView fills in the name and avatar, an unread badge, a preview of the last
 * message built by describeLastMessage, its time, and a marker for a sent message that failed.
 * Items live in ArrayAdapter's own list; the constructor passes resource 0 because getView
 * inflates chat_row_history itself.
 */
package com.melbetix.weima.easemob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.ImageUtils;

import java.sql.Date;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

    /**
     * Built once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // stored as the tag. Otherwise the tag's holder is reused, and findViewById runs only once
        // per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_row_history, parent, false);
            holder = new ConversationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }

        EMConversation conversation = getItem(position);

        String logoUrl = "";
        String nickName = "";

        // Group rows use the group's nick when the group is found, otherwise the conversation user
        // name. The avatar is cleared in this branch.
        if (conversation.isGroup()) {
            // 群聊消息，显示群聊名称
            EMGroup group = GroupLookup.findGroup(conversation);
            holder.avatarImage.setImageDrawable(null);
            nickName = (group != null ? group.getNick() : conversation.getUserName());
            holder.nameText.setText(nickName);
        } else {
            // Single chats look up a UserInfo by the conversation's user name; without one, the
            // avatar falls back to default_male and the name to the user name.
            UserInfo userInfo = findUserInfo(conversation.getUserName());
            logoUrl = userInfo != null ? userInfo.getLogoUrl() : "";
            // Null and empty URLs both lead to the default image.
            if (logoUrl != null && logoUrl.length() > 0) {
                ImageUtils.displayImage(logoUrl, holder.avatarImage);
            } else {
                holder.avatarImage.setImageResource(R.drawable.default_male);
            }

            nickName = userInfo != null ? userInfo.getNickName() : conversation.getUserName();
            holder.nameText.setText(nickName);
        }
        // INVISIBLE keeps the badge's space in the row, unlike GONE.
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadCountText.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.INVISIBLE);
        }

        // Conversations with no messages skip the preview, time and state updates.
        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            String descField = describeLastMessage(lastMessage, getContext());
            holder.messageText.setText(descField, TextView.BufferType.SPANNABLE);
            // java.sql.Date extends java.util.Date, so the message time in milliseconds reaches
            // DateUtils as a plain Date.
            holder.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for a message this user sent whose status is FAIL;
            // received or pending messages hide it.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private UserInfo findUserInfo(String userName) {
        return null;
    }

    /**
     * Maps a message type to preview text. A received location formats location_recv with the
     * sender, and a sent one uses location_prefix. Images add the file name after the picture
     * string and text shows its body. Voice, video and file show fixed strings, and other types
     * give an empty string. The body casts assume the body class matches the type.
     */
    private String describeLastMessage(EMMessage msg, Context context) {
        String descField = "";
        switch (msg.getType()) {
            case LOCATION:
                descField = msg.direct == EMMessage.Direct.RECEIVE ? String.format(getString(context, R.string.location_recv), msg.getFrom()) : getString(context, R.string.location_prefix);
                break;
            case IMAGE:
                ImageMessageBody imageMessageBody = (ImageMessageBody) msg.getBody();
                descField = getString(context, R.string.picture) + imageMessageBody.getFileName();
                break;
            case VOICE:
                descField = getString(context, R.string.voice);
                break;
            case VIDEO:
                descField = getString(context, R.string.video);
                break;
            case TXT:
                TextMessageBody textMessageBody = (TextMessageBody) msg.getBody();
                descField = textMessageBody.getMessage();
                break;
            case FILE:
                descField = getString(context, R.string.file);
                break;
            default:
                break;
        }
        return descField;
    }

    /**
     * ArrayAdapter has no getString, so strings are read through the given context's resources.
     */
    private String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Resource 0 is never used for inflation because getView is overridden.
     */
    protected ChatAllHistoryAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    private static class ConversationViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView unreadCountText;
        TextView messageText;
        TextView timeText;
        View stateView;
        RelativeLayout itemLayout;


        public ConversationViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.name);
            unreadCountText = (TextView) view.findViewById(R.id.unread_msg_number);
            messageText = (TextView) view.findViewById(R.id.message);
            timeText = (TextView) view.findViewById(R.id.time);
            avatarImage = (ImageView) view.findViewById(R.id.avatar);
            stateView = view.findViewById(R.id.msg_state);
            itemLayout = (RelativeLayout) view.findViewById(R.id.list_item_layout);
        }
    }

}
