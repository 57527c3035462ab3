/*
 * Opens the detail screen for a tapped team member, passing that member's user id and the
 * fragment's team id as strings. Tapping the logged-in user does nothing.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.user.MemberDetailActivity;

/**
 * 成员item点击事件
 */
class MemberItemClickListener implements View.OnClickListener {
    final TeamMemberFragment.MemberListAdapter adapter;
    final int position;

    MemberItemClickListener(TeamMemberFragment.MemberListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // 不跳转到自己的详情页
        String myId = MelbeTixApplication.getInstance().getUserInfo().getUserId();
        // The id is turned into a string by appending an empty string so it can be compared with
        // myId. A match returns before any intent is built.
        if ((adapter.members.get(position).getUserId() + "").equals(myId)) return;

        Intent intent = new Intent(adapter.fragment.getContext(), MemberDetailActivity.class);
        // Reads the member at the position captured when the row was bound.
        intent.putExtra("userid", adapter.members.get(position).getUserId() + "");
        intent.putExtra("teamID", adapter.fragment.team.getId() + "");
        adapter.fragment.startActivity(intent);
    }
}
