/*
 * Shows one team, passed in as a Serializable extra, and lets the user join it, leave it or
 * transfer it. onCreate builds the header, four tabs and three hidden content fragments, then
 * requests the member list. The member reply is stored in memberData and pushed into the member
 * fragment. Join and leave each pair a chat-group step on a worker thread with a server call;
 * static process methods then update the team object, the visible buttons and the team list.
 * Results 1, 2 and 3 from child screens reload the members, change the status, or apply a new
 * leader.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.RequestSender;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.SwitchView;
import com.melbetix.weima.view.TabChange;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * One team: a header (logo, name, slogan, default-team switch), tabs intro / members / dynamics,
 * and a fourth tab that opens the group chat for members. The footer joins or leaves the team.
 */
public class TeamDetailsActivity extends BasicActivity {
    TeamEntityDetail team;
    TabChange tabChange;
    /**
     * Index of the last content tab shown. The chat tab never becomes current, so refreshTab can
     * restore the highlight.
     */
    int currentTab = 0;
    /** The members reply as received, {"data":[...]}; the member grid, chat and transfer read it. */
    String memberData;
    /**
     * Shared with ExitConfirmClickListener, which puts the member data in it for the transfer
     * screen.
     */
    Bundle bundle = new Bundle();
    /**
     * Set by ExitClickListener for each exit prompt and cleared by ExitConfirmClickListener.
     */
    MaterialDialog dialog;
    MaterialDialog personDataDialog;
    SwitchView defaultTeamSwitch;
    View headerView;
    View footerView;
    private Fragment[] fragments;
    private TeamMemberFragment memberFragment;
    private Button joinButton;
    private Button exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_details);
        // Requires the teamEntityDetail extra that GroupTeamClickListener puts in; without extras
        // this throws.
        team = (TeamEntityDetail) getIntent().getExtras().getSerializable("teamEntityDetail");
        initToolbar(team.getName(), true);
        // Views come first because initFragments posts to tabChange, and the member reply
        // requested by loadMembers writes into memberFragment. The order of these three calls
        // matters.
        initViews();
        initFragments();
        loadMembers();
    }

    private void initViews() {
        headerView = findViewById(R.id.ll_team_header);
        footerView = findViewById(R.id.ll_team_footer);
        ImageUtils.displayImage(team.getLogoURL(), (ImageView) findViewById(R.id.iv_team_logo));
        ((TextView) findViewById(R.id.tv_team_details_name)).setText(team.getName());
        ((TextView) findViewById(R.id.tv_team_slogan)).setText(team.getSlogan());
        ((TextView) findViewById(R.id.tv_team_leader)).setText("队长：" + team.getTeamLeadName());
        defaultTeamSwitch = (SwitchView) findViewById(R.id.sv_default_team);
        if (team.isDefaultTeam()) {
            defaultTeamSwitch.openSwitch();
        }
        defaultTeamSwitch.setOnClickListener(new DefaultTeamSwitchClickListener(this));
        findViewById(R.id.btn_team_rank).setOnClickListener(new TeamRankButtonClickListener(this));
        findViewById(R.id.btn_team_certificate).setOnClickListener(new TeamCertificateClickListener(this));
        joinButton = (Button) findViewById(R.id.btn_team_join);
        joinButton.setOnClickListener(new JoinButtonClickListener(this));
        exitButton = (Button) findViewById(R.id.btn_team_exit);
        exitButton.setOnClickListener(new ExitClickListener());
        tabChange = (TabChange) findViewById(R.id.tab_team_details);
        // Four tabs but only three fragments; position 3 is the chat tab, which has no content
        // fragment.
        String[] titles = {"简介", "成员", "动态", "群聊"};
        for (String title : titles) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.team_details_tab, tabChange, false);
            tab.setText(title);
            tabChange.addTab(tab);
        }
        tabChange.setOnTabChangedListener(new TeamDetailsTabChangeListener(this));
        // Runs last because it needs joinButton and exitButton assigned above.
        refreshMembership();
    }

    /** Shows what fits the user's place in the team: join or exit, default switch, leader buttons. */
    private void refreshMembership() {
        // Membership and leadership are separate checks: a member sees exit and the default
        // switch, and the leader also sees the certificate button.
        boolean member = team.isTeamUser();
        boolean leader = isLeader(MelbeTixApplication.getInstance().getUserInfo().getUserId(), team);
        joinButton.setVisibility(member ? View.GONE : View.VISIBLE);
        exitButton.setVisibility(member ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_default_team).setVisibility(member ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_team_certificate).setVisibility(leader ? View.VISIBLE : View.GONE);
    }

    /** The leader id is numeric, the user id its text. */
    static boolean isLeader(String userId, TeamEntityDetail team) {
        // Team lead id 42 becomes "42" and matches a user id of "42"; a null user id is never the
        // leader.
        return userId != null && userId.equals(team.getTeamLeadId() + "");
    }

    private void initFragments() {
        Bundle args = new Bundle();
        args.putSerializable("teamEntityDetail", team);
        TeamIntroduceFragment introduceFragment = new TeamIntroduceFragment();
        introduceFragment.setArguments(args);
        memberFragment = new TeamMemberFragment();
        // The member and dynamics fragments get their own bundle copies, so parseMembers can write
        // memberDate into the member fragment's arguments without touching the others.
        memberFragment.setArguments(new Bundle(args));
        TeamDynamicFragment dynamicFragment = new TeamDynamicFragment();
        dynamicFragment.setArguments(new Bundle(args));
        dynamicFragment.setVisibilityListener(new TeamDynamicVisibilityListener(this));
        fragments = new Fragment[]{introduceFragment, memberFragment, dynamicFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_team_content, fragment);
            transaction.hide(fragment);
        }
        // commitNow makes the fragments exist before the posted SelectTabRunnable runs.
        transaction.commitNow();
        tabChange.post(new SelectTabRunnable(this));
    }

    /** Shows the content fragment of tab position (0 intro, 1 members, 2 dynamics). */
    void changFragment(int position) {
        // The chat tab at position 3, and any other out-of-range position, is ignored and leaves
        // the current fragment visible.
        if (position < 0 || position >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Allows the switch even after the activity's state has been saved, without an exception.
        transaction.commitNowAllowingStateLoss();
    }

    static void switchTab(TeamDetailsActivity activity, int position) {
        activity.changFragment(position);
    }

    /**
     * A content tab becomes the current tab. The chat tab only opens another screen, so the
     * highlight goes back to the current tab once TabChange has marked the chat tab.
     */
    void refreshTab(int position) {
        // Example: with tab 1 current, tapping tab 3 leaves currentTab at 1, and the posted task
        // moves the highlight back.
        if (position < fragments.length) {
            currentTab = position;
        } else {
            tabChange.post(new TeamDetailsSetTabTask(this));
        }
    }

    /** Loads the member list of the team; the reply goes to parseMembers. */
    void loadMembers() {
        RequestParams params = new RequestParams();
        params.put("teamId", team.getId());
        params.put("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
        // The endpoint is the base URL plus teams/getTeamMembers; the parameters travel in
        // RequestParams' text form.
        RequestSender.send(this, ApiEndpoints.getBaseUrl() + "teams/getTeamMembers", params.toString(),
                new TeamMembersResponseListener(this));
    }

    void parseMembers(String content) {
        // A failed reply keeps any earlier memberData and fragment content.
        if (!JsonUtils.isSuccess(content)) {
            ToastUtils.show(this, "成员读取失败");
            return;
        }
        memberData = content;
        // Stored in the arguments as well as the field. A fragment view that already exists is
        // loaded at once, with 0 as the second argument; the transfer result passes the new leader
        // id there instead.
        memberFragment.getArguments().putString("memberDate", content);
        if (memberFragment.getView() != null) {
            memberFragment.loadMembers(content, 0);
        }
    }

    /** Joins an official team only with the member data filled in (PersonDataActivity). */
    void onJoinOfficialTeam() {
        UserInfo user = MelbeTixApplication.getInstance().getUserInfo();
        if (TextUtils.isEmpty(user.getCertNo())) {
            // The prompt dialog is created once and reused until PersonDataDialogDismissListener
            // clears the field.
            if (personDataDialog == null) {
                personDataDialog = new MaterialDialog(this);
            }
            personDataDialog.setTitle("提示").setMessage("加入认证队伍需要先完善会员资料(证件号码)")
                    .setPositiveButton("去完善", new OpenPersonDataListener(this))
                    .setNegativeButton("取消", new PersonDataDialogDismissListener(this)).show();
        } else {
            showLoading();
            requestJoin();
        }
    }

    /** Joins the chat group first; JoinSuccessRunnable then asks the server. */
    void requestJoin() {
        // Runs off the UI thread; the caller has already shown loading.
        new Thread(new JoinGroupRunnable(this)).start();
    }

    void requestJoinTeam() {
        // The user id must be numeric text, or parseInt throws NumberFormatException; the team id
        // is sent as text.
        WeimaApi.addTeamMember(this, team.getId() + "",
                Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()),
                new JoinTeamResponseListener(this));
    }

    static void processJoinResult(TeamDetailsActivity activity, String result) {
        activity.dismissLoading();
        if (JsonUtils.isSuccess(result)) {
            // The local team is marked as joined before refreshMembership, so the buttons switch
            // at once without a new fetch.
            activity.team.setTeamUser(true);
            activity.refreshMembership();
            ToastUtils.show(activity, "加入成功");
            // The broadcast and then the member reload make both the team list and the member grid
            // show the new member.
            activity.notifyTeamChanged();
            activity.loadMembers();
        } else {
            ErrorToasts.showTeamJoinError(activity, JsonUtils.getErrorCode(result));
        }
    }

    /** Leaves the team on the server; TeamExitGroupTask then leaves the chat group. */
    void leaveTeam() {
        WeimaApi.exitTeam(this, team.getId() + "",
                Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()),
                new LeaveTeamResponseListener(this));
    }

    static void processLeaveResult(TeamDetailsActivity activity, String result) {
        if (JsonUtils.isSuccess(result)) {
            // Loading stays up on success while the chat exit runs on its own thread.
            new Thread(new TeamExitGroupTask(activity)).start();
        } else {
            activity.dismissLoading();
            ErrorToasts.showTeamPermissionError(activity, JsonUtils.getErrorCode(result));
        }
    }

    /** Tells the team list (GroupFragment's RefreshReceiver) to reload. */
    void notifyTeamChanged() {
        sendBroadcast(new Intent("refresh"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires non-null data, so a child screen that returns no intent changes
        // nothing.
        if (requestCode == 1 && data != null && data.getBooleanExtra("refresh", false)) {
            loadMembers();
        } else if (requestCode == 2 && data != null && data.getBooleanExtra("refresh", false)) {
            // Only the local object changes; no view is refreshed in this branch.
            team.setStatus("2");
        } else if (requestCode == 3 && data != null && data.hasExtra("userid")) {
            // hasExtra was checked, so the default 0 is not used. The new leader id then drives
            // refreshMembership, which hides the certificate button from the former leader.
            team.setTeamLeadId(data.getIntExtra("userid", 0));
            team.setTeamLeadName(data.getStringExtra("name"));
            ((TextView) findViewById(R.id.tv_team_leader)).setText("队长：" + team.getTeamLeadName());
            refreshMembership();
            if (memberData != null) {
                // The member grid is redrawn from the cached reply, with the new leader id.
                memberFragment.loadMembers(memberData, team.getTeamLeadId());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the other screens here, the home item is still passed to super after finish.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks before leaving; a leader is sent to transfer the team first. */
    private class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new dialog per click, stored in the shared field so that ExitConfirmClickListener
            // can dismiss it.
            dialog = new MaterialDialog(TeamDetailsActivity.this);
            dialog.setTitle("提示").setMessage("确定退出该队伍吗？")
                    .setPositiveButton("确定", new ExitConfirmClickListener(TeamDetailsActivity.this))
                    .setNegativeButton("取消", new TeamDialogCancelListener(TeamDetailsActivity.this)).show();
        }
    }
}
