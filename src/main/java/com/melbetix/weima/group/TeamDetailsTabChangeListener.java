/*
 * Reacts to tab bar changes on the team details screen. Tab 3 does not switch fragments: it opens
 * the group chat screen when team.isTeamUser() is true, and otherwise shows a toast. Every other
 * tab calls changFragment. refreshTab runs in both cases.
 */
package com.melbetix.weima.group;

import android.content.Intent;

import com.melbetix.weima.easemob.ChatActivity;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.TabChange;

class TeamDetailsTabChangeListener implements TabChange.OnTabChangedListener{
    final TeamDetailsActivity activity;
    TeamDetailsTabChangeListener(TeamDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onTabChanged(int position) {
        int i = activity.tabChange.getCurrentTab();
        // Nothing happens when position equals the tab bar's current tab.
        if(position!= i){
            if(position==3)
            {
                if (activity.team.isTeamUser())
                {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("memberDate", activity.memberData);
                    intent.putExtra("isGroup", true);
                    // The team id is passed as a String through concatenation, unlike the other id
                    // extras.
                    intent.putExtra("teamID", activity.team.getId() + "");
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", activity.team.getChatId());
                    intent.putExtra("name", activity.team.getName());
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(activity, "您不是该队伍成员不能参加群聊！");
                }
            }
            else{
                activity.changFragment(position);
            }
            // This also runs for tab 3, even though no fragment was switched.
            activity.refreshTab(position);
        }
    }
}
