/*
 * Shows a team's member ranking for a chosen period: this week or last week, this month or either
 * of the two months before, or all time. The week and month radio buttons each show their own row
 * of period buttons, and the all-time radio hides that frame. Each click updates the selected and
 * checked states and calls loadRanking with a period code. loadRanking shows the loading indicator
 * and sends the request through WeimaApi, with TeamRankResponseListener, given this activity,
 * handling the reply. TeamRankAdapter draws each TeamRankEntity as a medal or rank number, avatar,
 * leader and gender icons, mileage, and a marker on the current user's row.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamRankEntity;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeamRankActivity extends BasicActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private BootstrapButton thisMonthButton, lastMonthButton, twoMonthsAgoButton;
    private BootstrapButton thisWeekButton, lastWeekButton;
    private RadioButton weekRadio, monthRadio, allRadio;
    private LinearLayout weekLayout, monthLayout;
    private FrameLayout rankFrame;
    /**
     * Package-private, like rankList and gson, so classes in this package, such as the response
     * listener that is given this activity, can reach them.
     */
    TeamRankAdapter adapter;
    /**
     * Created empty in initViews and handed to the adapter; the methods of this class never add to
     * it.
     */
    List<TeamRankEntity> rankList;
    /**
     * Set in onCreate to parse dates as yyyy-MM-dd HH:mm:ss; no method of this class uses it.
     */
    Gson gson;
    /**
     * Read from the teamId intent extra, 0 when absent, and sent to the API as a decimal string.
     */
    private int teamId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews ends by sending the first ranking request
        // with teamId.
        readTeamId();
        // The layout must be set before initViews, or the findViewById lookups there would return
        // null.
        setContentView(R.layout.activity_team_rank);
        toolbar = initToolbar("跑量排名", true);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        initViews();
    }

    private void readTeamId(){
        teamId = getIntent().getIntExtra("teamId",0);
    }
    private void initViews(){
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        rankFrame = (FrameLayout) findView(R.id.f1);

        weekLayout = (LinearLayout) findViewById(R.id.bb2);
        monthLayout = (LinearLayout) findViewById(R.id.bb3);
        thisMonthButton = (BootstrapButton) findViewById(R.id.btnM1);
        lastMonthButton = (BootstrapButton) findViewById(R.id.btnM2);
        twoMonthsAgoButton = (BootstrapButton) findViewById(R.id.btnM3);
        thisWeekButton = (BootstrapButton) findViewById(R.id.btnW1);
        lastWeekButton = (BootstrapButton) findViewById(R.id.btnW2);
        weekRadio = (RadioButton) findViewById(R.id.btnWeek);
        monthRadio = (RadioButton) findViewById(R.id.btnMonth);
        allRadio = (RadioButton) findViewById(R.id.btnAll);

        // Label the two previous-month buttons with their month numbers
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add rolls the year back as well, so in January lastMonthButton reads "12月" and
        // twoMonthsAgoButton reads "11月". "MM" keeps the leading zero, e.g. "03月".
        calendar.add(Calendar.MONTH, -1);
        lastMonthButton.setText(monthFormat.format(new java.sql.Date(calendar.getTime().getTime())) + "月");
        calendar.add(Calendar.MONTH,-1);
        twoMonthsAgoButton.setText(monthFormat.format(new java.sql.Date(calendar.getTime().getTime())) + "月");

        // All eight controls share this activity's onClick, which tells them apart by view id.
        thisMonthButton.setOnClickListener(this);
        lastMonthButton.setOnClickListener(this);
        twoMonthsAgoButton.setOnClickListener(this);
        thisWeekButton.setOnClickListener(this);
        lastWeekButton.setOnClickListener(this);
        weekRadio.setOnClickListener(this);
        monthRadio.setOnClickListener(this);
        allRadio.setOnClickListener(this);

        // Start in the current-week state: the week radio is checked, the week row is shown, and
        // the matching WEEK request is sent at the end of this method.
        thisWeekButton.setSelected(true);
        weekRadio.setChecked(true);
        setLayoutVisibility(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        rankList = new ArrayList<>();
        // The adapter is attached before the first load, so the list can show rows as soon as data
        // arrives.
        adapter = new TeamRankAdapter(this, R.layout.team_rank_item, rankList);
        recyclerView.setAdapter(adapter);
        loadRanking("WEEK");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity but still falls through to super and returns its result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each period button selects itself and clears its row-mates before reloading. The week
        // and month radios also reset their row to its first button, so the highlighted button
        // always matches the code sent.
        switch (v.getId()) {
            case R.id.btnM1:
                thisMonthButton.setSelected(true);
                lastMonthButton.setSelected(false);
                twoMonthsAgoButton.setSelected(false);
                loadRanking("MONTH");
                break;
            case R.id.btnM2:
                thisMonthButton.setSelected(false);
                lastMonthButton.setSelected(true);
                twoMonthsAgoButton.setSelected(false);
                // "ONE_MONTHS_AGO" and "TWO_MONTHS_AGO" match the months labelled on lastMonthButton
                // and twoMonthsAgoButton.
                loadRanking("ONE_MONTHS_AGO");
                break;
            case R.id.btnM3:
                thisMonthButton.setSelected(false);
                lastMonthButton.setSelected(false);
                twoMonthsAgoButton.setSelected(true);
                loadRanking("TWO_MONTHS_AGO");
                break;
            case R.id.btnW1:
                thisWeekButton.setSelected(true);
                lastWeekButton.setSelected(false);
                loadRanking("WEEK");
                break;
            case R.id.btnW2:
                thisWeekButton.setSelected(false);
                lastWeekButton.setSelected(true);
                // ONE_WEEK_AGO is the code for lastWeekButton, just as WEEK is the code for
                // thisWeekButton.
                loadRanking("ONE_WEEK_AGO");
                break;
            case R.id.btnWeek:
                // setLayoutVisibility(true) shows the week row, hides the month row, and brings
                // the frame back if All had hidden it.
                setLayoutVisibility(true);
                thisWeekButton.setSelected(true);
                lastWeekButton.setSelected(false);
                weekRadio.setChecked(true);
                monthRadio.setChecked(false);
                allRadio.setChecked(false);
                loadRanking("WEEK");
                break;
            case R.id.btnMonth:
                // setLayoutVisibility(false) shows the month row instead, and the radios and month
                // buttons are then set to match the MONTH request.
                setLayoutVisibility(false);
                weekRadio.setChecked(false);
                monthRadio.setChecked(true);
                allRadio.setChecked(false);

                thisMonthButton.setSelected(true);
                lastMonthButton.setSelected(false);
                twoMonthsAgoButton.setSelected(false);
                loadRanking("MONTH");
                break;
            case R.id.btnAll:
                weekRadio.setChecked(false);
                monthRadio.setChecked(false);
                allRadio.setChecked(true);
                // All time has no sub-periods, so the whole frame is hidden. The week and month
                // buttons keep their states until the next radio click resets them.
                rankFrame.setVisibility(View.GONE);
                loadRanking("ALL");
                break;
        }
    }

    /**
     * Always makes rankFrame visible again first, undoing the All case, then shows exactly one
     * row. For example, false shows monthLayout and hides weekLayout.
     */
    private void setLayoutVisibility(boolean isWeek) {
        rankFrame.setVisibility(View.VISIBLE);
        monthLayout.setVisibility(isWeek? View.GONE:View.VISIBLE);
        weekLayout.setVisibility(isWeek? View.VISIBLE:View.GONE);
    }

    private void loadRanking(String actionCode){
        // Shows the loading indicator for every request; nothing in this class hides it. Rapid
        // clicks each send their own request.
        showLoading();
        // teamId goes as a string, so 12 becomes "12". It is sent with the current user's id and
        // the period code, such as WEEK or ALL.
        WeimaApi.getMembersRank(this, teamId + "",
                MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                actionCode, new TeamRankResponseListener(this));
    }

    /**
     * Binds one TeamRankEntity per row and keeps the context for loading the medal drawables.
     */
    class TeamRankAdapter extends SimpleRecyclerAdapter<TeamRankEntity> {

        private Context context;

        public TeamRankAdapter(Context context, int layoutResId, List<TeamRankEntity> data) {
            super(context, layoutResId, data);
            this.context = context;
        }

        @Override
        protected void bindItem(BaseViewHolder holder, TeamRankEntity item) {
            holder.getTextView(R.id.tvName).setText(item.getNickName());
            TextView tvNum = holder.getTextView(R.id.tvNum);
            // Ranks 1 to 3 show a medal drawable with empty text. Any other rank clears the
            // drawables and shows the number, so a recycled row that once showed a medal loses it.
            // For example, rank 7 shows "7".
            switch (item.getTopNum()) {
                case 1:
                    Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ranking_icon_first);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they are set here to its intrinsic size.
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    tvNum.setCompoundDrawables(drawable1, null, null, null);
                    tvNum.setText("");
                    break;
                case 2:
                    Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.ranking_icon_second);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    tvNum.setCompoundDrawables(drawable2, null, null, null);
                    tvNum.setText("");
                    break;
                case 3:
                    Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.ranking_icon_third);
                    drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                    tvNum.setCompoundDrawables(drawable3, null, null, null);
                    tvNum.setText("");
                    break;
                default:
                    tvNum.setCompoundDrawables(null, null, null, null);
                    tvNum.setText(item.getTopNum() + "");
                    break;
            }

            // Without a logo, any pending load for this recycled ImageView is cancelled first.
            // Otherwise an earlier row's image could still arrive and replace the default avatar.
            if (!TextUtils.isEmpty(item.getLogoUrl())) {
                ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.getImageView(R.id.ivHead));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.ivHead));
                holder.getImageView(R.id.ivHead).setImageResource(R.drawable.default_male);
            }
            // The leader icon shows only when role is exactly SYSTEM; the isEmpty check keeps a
            // null role from reaching equals.
            holder.getImageView(R.id.ivLeader).setVisibility(!TextUtils.isEmpty(item.getRole())
                    && item.getRole().equals("SYSTEM") ? View.VISIBLE : View.GONE);
            // Gender "1" shows the girl icon; any other value, including null or empty, shows the
            // boy icon.
            if (!TextUtils.isEmpty(item.getGender()) && item.getGender().equals("1")) {
                holder.getImageView(R.id.ivGender).setImageResource(R.drawable.icon_girl);
            } else {
                holder.getImageView(R.id.ivGender).setImageResource(R.drawable.icon_boy);
            }
            // 1000.00 is a double, so the division keeps the fraction even when the mileage is a
            // whole number. For example, 12345 becomes 12.345 before twoDecimalFormat formats it.
            holder.getTextView(R.id.tvDistance).setText(CommonConstant.twoDecimalFormat.format(item.getTotalMileage() / 1000.00) + "");
            // Compares the stored user-id string with the item's id turned into a string, so 42
            // must match "42".
            holder.getImageView(R.id.ivMe).setVisibility(
                    MelbeTixApplication.getInstance().getUserInfo().getUserId().equals(item.getUserId() + "") ? View.VISIBLE : View.GONE);
        }

    }

}
