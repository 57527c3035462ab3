/*
 * Applies the result of a kick-members request. On code 200 it removes the members from the chat
 * group through the activity, drops them from both member lists, clears the selection, refreshes
 * the list and sets refreshNeeded. Other codes only toast. The loading indicator is dismissed on
 * every path.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * 踢除成员接口回调
 */
class RemoveMembersResponseListener implements Response.Listener<String> {
    final TeamMemberManagerActivity activity;
    final List members;

    RemoveMembersResponseListener(TeamMemberManagerActivity teamMemberManagerActivity, List list) {
        activity = teamMemberManagerActivity;
        members = list;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        // Only null counts as a failure here; an empty string goes on to the error-code check.
        if (response == null) {
            ToastUtils.show(activity, "未知错误，请稍后再试");
            activity.dismissLoading();
            return;
        }
        Logger.t("TeamMemberManagerActivity").json(response);
        int code = JsonUtils.getErrorCode(response);
        if (code == 200) {
            // Removal from the chat group is started before the local lists change, using the same
            // list the request was sent for.
            activity.removeFromChatGroup(members);
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                TeamMembers member = (TeamMembers) iterator.next();
                // remove matches by equals, so a member missing from either list is skipped
                // without error.
                activity.allMembers.remove(member);
                activity.shownMembers.remove(member);
            }
            // Clearing the selection afterward keeps it from holding members that are no longer
            // listed.
            activity.selectedMembers.clear();
            activity.adapter.notifyDataSetChanged();
            activity.refreshList();
            // Set only on success, so the flag means the server accepted the removal.
            activity.refreshNeeded = true;
            ToastUtils.show(activity, "操作成功");
        } else if (code == 400) {
            ToastUtils.show(activity, "参数异常");
        } else if (code == 500) {
            ToastUtils.show(activity, "服务器处理异常");
        } else {
            ToastUtils.show(activity, "未知错误，请稍后再试");
        }
        activity.dismissLoading();
    }
}
