package com.melbetix.weima.group;

import android.view.View;

import com.melbetix.weima.entity.TeamMembers;

/**
 * Item点击事件
 */
class TransferMemberClickListener implements View.OnClickListener {
    final TransferOfRightActivity.TransferMemberAdapter holder;
    final TeamMembers member;

    TransferMemberClickListener(TransferOfRightActivity.TransferMemberAdapter adapter,
                                TeamMembers teamMembers) {
        holder = adapter;
        member = teamMembers;
    }

    @Override
    public void onClick(View v) {
        // Opens the transfer dialog for this row's member, passing the nick name and user id.
        holder.activity.showTransferConfirm(member.getNickName(), member.getUserId());
    }
}
