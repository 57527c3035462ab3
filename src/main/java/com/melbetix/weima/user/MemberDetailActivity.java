/*
 * Fetches one user by the "userid" intent extra through WeimaApi.getUserById, showing the loading
 * indicator first. handleMemberResponse parses the reply's "data" array and keeps the first entry
 * as member. bindMember then fills the profile views and wires the send-message button to
 * startChat. startChat opens ChatActivity with the member's id and name, plus a list of the two
 * chat users. loginChat and onChatError log in to and out of the Easemob chat server as the
 * current user.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.easemob.ChatActivity;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.DateUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDetailActivity extends BasicActivity {
    /**
     * This stays null until a successful reply. The send-message listener is attached only when it
     * is non-null, so startChat never sees it unset.
     */
    private TeamMembers member;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberdetaillayout);
        initToolbar("详细资料");
        loadMember();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void loadMember() {
        // A missing "userid" extra passes null to the request.
        requestMemberDetail(getIntent().getStringExtra("userid"));
    }

    private void bindMember() {
        // This catches a null first element from the parsed list; an unsuccessful or empty reply
        // never reaches here and so shows no toast.
        if (member == null) {
            ToastUtils.show(this, "获取数据失败");
        } else {
            this.findViewById(R.id.bt_send_message).setOnClickListener(new MemberDetailSendMessageListener(this));

            ImageView ivHeadImage = this.findView(R.id.iv_member_head);
            ImageUtils.displayImage(member.getLogoUrl(), ivHeadImage);

            TextView tvName = (TextView) this.findViewById(R.id.tv_member_name);
            tvName.setText(member.getNickName());

            String sex = member.getGender();
            // Only the string "0" picks the boy icon; any other value, including null, shows the
            // girl icon.
            if ("0".equals(sex)) {
                ImageView ivSex = (ImageView) this.findViewById(R.id.iv_pserson_gender);
                ivSex.setImageResource(R.drawable.personal_data_icon_boy_press);
            } else {
                ImageView ivSex = (ImageView) this.findViewById(R.id.iv_pserson_gender);
                ivSex.setImageResource(R.drawable.icon_girl);
            }

            TextView tvAge = (TextView) this.findViewById(R.id.tv_age_dengji);
            // The age text is empty when the birthday is unknown.
            tvAge.setText(calculateAge());

            TextView tvSignature = (TextView) this.findViewById(R.id.tv_kouhao);
            tvSignature.setText(member.getSignature());

            // Total mileage is divided by 1000 to get km, so 12345 becomes 12.345 before
            // formatting.
            double km = member.getTotalMileage() / 1000.0;
            String distance = CommonConstant.twoDecimalFormat.format(km);
            TextView tvDistance = (TextView) this.findViewById(R.id.tv_mileage);
            tvDistance.setText(distance + "km");

            TextView tvMedalCount = (TextView) this.findViewById(R.id.tv_xunzhang_value);
            // Concatenating with "" makes a String, so setText shows the number instead of
            // treating an int as a string resource id.
            tvMedalCount.setText("" + member.getMedalCount());

            StringBuilder sb = new StringBuilder();
            // Height and weight are joined with two spaces and no units.
            sb.append(member.getHeight());
            sb.append("  ");
            sb.append(member.getWeight());

            TextView tvHeightWeight = (TextView) this.findViewById(R.id.tv_wegit_higt);
            tvHeightWeight.setText(sb.toString());

            TextView tvSportsNum = (TextView) this.findViewById(R.id.tv_yundong_vanule);
            tvSportsNum.setText("" + member.getSportsNum());
        }

    }

    final void startChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        // 把要聊天的用户userId传过去
        intent.putExtra("isGroup", false);
        intent.putExtra("userId", member.getUserId() + "");
        intent.putExtra("chatType", 1);
        Bundle bundle = new Bundle();
        // The bundle carries the other member first and the current user second.
        bundle.putSerializable("simpleuserinfo", buildChatUserList());
        intent.putExtras(bundle);
        intent.putExtra("name", member.getNickName());
        startActivity(intent);
    }

    void loginChat(String password) {
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(MelbeTixApplication.getInstance().getUserInfo().getUserId(), password, new ChatLoginCallback(this));
    }

    /**
     * The chat login failed (-1005, wrong user or password, or another error such as no network):
     * the half-open chat session is ended so the next tap on "发消息" starts from a clean state.
     */
    final void onChatError() {
        EMChatManager.getInstance().logout();
    }

    /**
     * The age counts whole calendar years only, ignoring month and day. A birth year 30 below the
     * current year gives "30岁".
     */
    private String calculateAge() {
        String age = "";
        if (!TextUtils.isEmpty(member.getBirthday()) && !"请选择出生日期".equals(member.getBirthday())) {
            // The birthday must start with a four-digit year; a shorter string makes substring
            // throw, and non-digits make parseInt throw.
            String birthYear = member.getBirthday().substring(0, 4);
            if (!TextUtils.isEmpty(birthYear)) {
                int born = Integer.parseInt(birthYear);
                int now = Integer.parseInt(DateUtil.getCurrentYear());
                age = (now - born) + "岁";
            }
        }

        return age;
    }

    private void requestMemberDetail(String userid) {
        MemberDetailResponseListener listener = new MemberDetailResponseListener(this);
        showLoading();
        WeimaApi.getUserById(this, userid, listener);
    }

    /**
     * Only the first element is used. On a failed or empty reply, member stays null and the views
     * stay blank.
     */
    final void handleMemberResponse(String response) {
        if (JsonUtils.isSuccess(response)) {
            // A new Gson is built per reply, using the same date pattern as the medal screens.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JSONObject root = JsonUtils.parseJsonObject(response);
            JSONArray data = JsonUtils.getJsonArray(root, "data");
            Type type = new MemberTeamTypeToken(this).getType();
            List<TeamMembers> result = gson.fromJson(data.toString(), type);
            if (result != null && !result.isEmpty()) {
                member = result.get(0);
                bindMember();
            }
        }
    }

    private ArrayList<TeamMembers> buildChatUserList() {
        ArrayList<TeamMembers> teamList = new ArrayList<TeamMembers>();
        TeamMembers currentUser = new TeamMembers();
        // The current user entry holds only id, logo and nickname, copied from the stored user
        // info; the id string must parse as an int.
        currentUser.setUserId(Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()));
        currentUser.setLogoUrl(MelbeTixApplication.getInstance().getUserInfo().getLogoUrl());
        currentUser.setNickName(MelbeTixApplication.getInstance().getUserInfo().getNickName());
        teamList.add(member);
        teamList.add(currentUser);
        return teamList;
    }

}
