/*
 * Stand-in for the Easemob UI kit's EaseConversationListFragment, as the app customised it (the
 * kit is not served): lists the one-to-one conversations that have messages, latest first, with
 * the nickname and avatar maps it is given, last message, time and unread count; a tap reaches
 * the item click listener. See README, "Stand-ins".
 */
package com.easemob.ImageView.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.melbetix.weima.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the one-to-one conversations that have messages, latest first, reloading on each resume
 * and on each refresh call; unlike the kit's fragment it has no search box or network-error
 * header.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private List<HashMap<String, String>> userInfoList;
    private EaseConversationListItemClickListener listItemClickListener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            bindRow(row, getItem(position));
            return row;
        }
    };

    /** Index 0 maps user names to nicknames, index 1 to avatar URLs. */
    public void setUserInfoList(List<HashMap<String, String>> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public void refreshUserList(List<HashMap<String, String>> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the list on the UI thread; may be called from any thread. */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                conversationList.clear();
                for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                    if (!conversation.isGroup() && conversation.getMsgCount() > 0) {
                        conversationList.add(conversation);
                    }
                }
                Collections.sort(conversationList, new Comparator<EMConversation>() {
                    @Override
                    public int compare(EMConversation a, EMConversation b) {
                        return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
                    }
                });
                adapter.notifyDataSetChanged();
            }
        });
    }

    private String userInfo(int index, String username) {
        return userInfoList != null && userInfoList.size() > index ? userInfoList.get(index).get(username) : null;
    }

    private void bindRow(View row, EMConversation conversation) {
        String username = conversation.getUserName();
        String nick = userInfo(0, username);
        ((TextView) row.findViewById(R.id.name)).setText(nick != null ? nick : username);
        ImageView avatar = (ImageView) row.findViewById(R.id.avatar);
        String avatarUrl = userInfo(1, username);
        if (avatarUrl != null && avatarUrl.length() > 0 && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatar);
        } else {
            avatar.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        EMMessage last = conversation.getLastMessage();
        // Only text and picture messages get a preview here and other types show nothing, whereas
        // the kit's message digest also names voice, video, location and file messages.
        String preview = last.getType() == EMMessage.Type.TXT ? ((TextMessageBody) last.getBody()).getMessage()
                : last.getType() == EMMessage.Type.IMAGE ? "[图片]" : "";
        ((TextView) row.findViewById(R.id.message)).setText(preview);
        ((TextView) row.findViewById(R.id.time)).setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        TextView unread = (TextView) row.findViewById(R.id.unread_msg_number);
        int unreadCount = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(unreadCount));
        unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
