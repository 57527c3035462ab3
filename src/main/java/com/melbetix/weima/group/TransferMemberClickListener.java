/*
 * On a row tap, asks the transfer activity to confirm handing rights to that row's member, passing
 * the member's nickname and user id. The member is captured when the listener is created.
 */
package com.melbetix.weima.group;

import android.view.View;

import com.melbetix.weima.entity.TeamMembers;

/**
 * Item点击事件
 */
class TransferMemberClickListener implements View.OnClickListener {
    final TransferOfRightActivity.TransferMemberAdapter adapter;
    final TeamMembers member;

    TransferMemberClickListener(TransferOfRightActivity.TransferMemberAdapter adapter,
                                TeamMembers member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showTransferConfirm(member.getNickName(), member.getUserId());
    }
}
