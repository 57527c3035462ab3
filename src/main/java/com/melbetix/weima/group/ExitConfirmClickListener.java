/*
 * Confirm button of the leave dialog that ExitClickListener opens. An ordinary member leaves at
 * once through leaveTeam, with loading shown until the reply is handled. The leader is sent to the
 * transfer screen instead, and TeamDetailsActivity.onActivityResult reads its result under request
 * code 3.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.MelbeTixApplication;

class ExitConfirmClickListener implements View.OnClickListener {
    final TeamDetailsActivity activity;
    ExitConfirmClickListener(TeamDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog field must be set when this is clicked. It is cleared at the end on both
        // paths.
        activity.dialog.dismiss();
        // The leader id is turned into text with + "" so it can be compared with the string user
        // id. Non-leaders leave the team directly.
        if (!MelbeTixApplication.getInstance().getUserInfo().getUserId().equals(activity.team.getTeamLeadId() + ""))
        {
            activity.showLoading();
            // On success loading stays up past the server reply, because processLeaveResult then
            // starts TeamExitGroupTask on its own thread.
            activity.leaveTeam();
        } else
        {
            // 队长需先转让权限
            Intent intent = new Intent(activity, TransferOfRightActivity.class);
            // The member list travels in the activity's shared bundle. Request code 3 identifies
            // the result of this screen.
            activity.bundle.putSerializable("memberDate", activity.memberData);
            intent.putExtra("teamID", activity.team.getId());
            intent.putExtras(activity.bundle);
            activity.startActivityForResult(intent, 3);
        }
        activity.dialog = null;
    }
}
