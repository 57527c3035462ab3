package com.melbetix.weima.group;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 将成员从环信群组中移除
 */
class RemoveMembersRunnable implements Runnable {
    final TeamMemberManagerActivity activity;
    final List members;

    RemoveMembersRunnable(TeamMemberManagerActivity teamMemberManagerActivity, List list) {
        activity = teamMemberManagerActivity;
        members = list;
    }

    /**
     * Removes members from the chat group one at a time. A failure for one member is printed and
     * toasted, and the loop continues with the rest.
     */
    @Override
    public void run() {
        // Every element must be a TeamMembers, or the cast fails.
        Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            TeamMembers member = (TeamMembers) iterator.next();
            try {
                    /*从环信群组删除*/
                EMGroupManager.getInstance().removeUserFromGroup(activity.chatId, member.getUserId() + "");
            } catch (EaseMobException e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, "移出聊天群组失败");
                    }
                });
            }
        }
    }
}
