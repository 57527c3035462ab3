/*
 * Builds and refreshes the current user's profile page: avatar, nickname, signature, total
 * distance, medal count, points, a three-row menu and a two-page pager of distance charts.
 * onCreateView reads the user info from the application, opens the sport database, builds the
 * views and fills the first values. onResume, and refreshIfStale after ten minutes, recompute the
 * totals from that database. Each chart bar with a nonzero target is animated by its own
 * ProgressUpdateHandler on a new HandlerThread. The fragment also subscribes to the default
 * EventBus and, on each ChangeHomeUIEvent, shows or hides the message dot from a stored flag.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melbetix.db.SportDbManager;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;
import com.melbetix.weima.utils.DateUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.view.RoundProgressBar;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

public class UserFragment extends Fragment {
    //菜单栏
    class UserMenuItem {
        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String title = "";
        public int iconRes = 0;

        public UserMenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * Animates one bar on the looper of its own HandlerThread. Every message sets the bar to
     * msg.arg1, and until arg1 reaches targetProgress the handler posts updateTask to the same
     * looper to go on.
     */
    class ProgressUpdateHandler extends Handler {
        private int targetProgress;
        private ProgressBar progressBar;
        private HandlerThread handlerThread;

        public ProgressUpdateHandler(Looper looper, ProgressBar progressBar,
                                     int targetProgress, HandlerThread handlerThread) {
            super(looper);
            this.targetProgress = targetProgress;
            this.progressBar = progressBar;
            this.handlerThread = handlerThread;
        }

        /**
         * Only one instance exists per handler, so the removeCallbacks call at the target cancels
         * exactly what post queued.
         */
        Runnable updateTask = new UserFragmentTicker(this);

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setProgress(msg.arg1);

            // Reaching or passing the target ends the run: queued ticks are removed and the looper
            // quits, which ends the thread. With a target of 40, the first message (arg1 0) only
            // posts updateTask, and a message with arg1 40 sets the bar to 40 and stops.
            if (msg.arg1 >= targetProgress) {
                removeCallbacks(updateTask);
                handlerThread.quit();
                handlerThread = null;

            } else {
                post(updateTask);
            }
        }
    }

    /**
     * Cached in onCreateView. refreshStats reads the medal count from this copy, while
     * onActivityResult rereads the application's user info.
     */
    private UserInfo userInfo;
    private ImageView headImage;
    private TextView nickNameText;
    private TextView signText;
    private TextView totalKmText;
    private TextView medalText;
    private TextView integralText;
    // 菜单栏
    private List<UserMenuItem> menuItems;
    // 运动记录
    private ViewPager sportsPager;
    private List<View> pages;
    /* 最近7天id */
    private TextView dayKmText;
    private RoundProgressBar todayRing;
    private ProgressBar mondayBar;
    private ProgressBar tuesdayBar;
    private ProgressBar wednesdayBar;
    private ProgressBar thursdayBar;
    private ProgressBar fridayBar;
    private ProgressBar saturdayBar;
    private ProgressBar sundayBar;
    /* 月份id */
    private ProgressBar januaryBar;
    private ProgressBar februaryBar;
    private ProgressBar marchBar;
    private ProgressBar aprilBar;
    private ProgressBar mayBar;
    private ProgressBar juneBar;
    private ProgressBar julyBar;
    private ProgressBar augustBar;
    private ProgressBar septemberBar;
    private ProgressBar octoberBar;
    private ProgressBar novemberBar;
    private ProgressBar decemberBar;
    private TextView weekKmText;
    private TextView yearKmText;
    /**
     * Stays null until initViews finds it, which is why onEvent checks it.
     */
    private ImageView messagePointView;
    private SportDbManager dbHelper;
    private String userId;
    /**
     * Milliseconds of the last timed refresh. It is set in onCreateView and by refreshIfStale, but
     * not by the refresh in onResume.
     */
    private long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read first, because the userId line below and initViews both depend on it.
        userInfo = MelbeTixApplication.getInstance().getUserInfo();
        // Registration here pairs with the unregister in onDestroy; a view made again for the same
        // fragment finds it registered. onEvent guards against a null messagePointView.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.main_person_layout, container, false);
        dbHelper = SportDbManager.getInstance(getActivity());
        // userId is captured once here. updateTodayStats instead rereads the id from the
        // application on every call.
        userId = userInfo.getUserId();
        initViews(view);
        // On first display onResume refreshes right after this, so the numbers are computed a
        // second time.
        lastRefreshTime = System.currentTimeMillis();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Always refresh when fragment becomes visible
        refreshStats();
    }
    /**
     * Refreshes only once a view exists (totalKmText is set by initViews) and more than 600000 ms
     * have passed. With the last refresh at t, a call at t+600000 does nothing, and one at
     * t+600001 refreshes and restarts the window.
     */
    public void refreshIfStale() {
        if (totalKmText != null && System.currentTimeMillis() - lastRefreshTime > 600000) {
            refreshStats();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Needs the views from initViews; every value except the medal count comes from the database.
     * The distance sum is divided by 1000.0 for km, so a sum of 12345 shows as 12.345 before
     * formatting.
     */
    private void refreshStats() {
        totalKmText.setText("总里程："
                + CommonConstant.twoDecimalFormat.format(dbHelper.sumDistanceForUser(userId) / 1000.0) + "km");
        // After any refresh this field shows the points of the local records (each keeps the
        // point the server granted it), replacing the points value set in initViews.
        integralText.setText(":" + dbHelper.sumPointsForUser(userId));
        medalText.setText(":" + userInfo.getMedalCount());
        // updateWeekAndMonthStats fills the week total, the day bars and the month bars.
        // updateTodayStats only fills today's ring and text.
        updateWeekAndMonthStats();
        // Uses yearKmText, which is looked up at the end of initPager.
        updateYearStats();
        updateTodayStats();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only request code 1, the code UserHeadClickListener uses, reloads the header. resultCode is
     * not checked, so any return from that screen redraws the avatar, nickname and signature from
     * the application's current user info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            ImageUtils.displayImage(MelbeTixApplication.getInstance().getUserInfo().getLogoUrl(), headImage);
            nickNameText.setText(MelbeTixApplication.getInstance().getUserInfo().getNickName());
            signText.setText(MelbeTixApplication.getInstance().getUserInfo().getSignature());
        }
    }

    //更新Message小红点
    public void onEvent(ChangeHomeUIEvent event) {
        // Events that arrive before initViews has found the view leave the dot alone.
        if (messagePointView != null) {
            // The dot shows only when the stored PUSH_POINT flag is true; a missing flag counts as
            // false.
            boolean isShow = PreferenceHelper.getBooleanPref(getContext(), "PUSH_POINT", false);
            messagePointView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews(View view) {
        // Must run first. It calls updateTodayStats, which relies on dbHelper and userId from
        // onCreateView.
        initPager(view);
        // 昵称
        nickNameText = (TextView) view.findViewById(R.id.tv_name);
        nickNameText.setText(userInfo.getNickName());

        // 签名
        signText = (TextView) view.findViewById(R.id.tv_person_sign);
        signText.setText(userInfo.getSignature());

        // 总里程
        totalKmText = (TextView) view.findViewById(R.id.tv_whole_km);
        // Same formula as refreshStats, so the first layout already shows the total.
        totalKmText.setText("总里程："
                + CommonConstant.twoDecimalFormat.format(dbHelper.sumDistanceForUser(userId) / 1000.0) + "km");

        // 勋章
        medalText = (TextView) view.findViewById(R.id.tv_medal);
        medalText.setText(":" + userInfo.getMedalCount());

        // 积分
        integralText = (TextView) view.findViewById(R.id.tv_integral);
        // Initial value only. refreshStats overwrites it with the local records' points.
        integralText.setText(":" + userInfo.getPoints());

        // Fills menuItems, which the adapter on the next line needs.
        initMenu();
        UserAdapter adapter = new UserAdapter(getActivity(), menuItems);
        ListView listView = (ListView) view.findViewById(R.id.lv_main_user_foot);
        listView.setAdapter(adapter);


        /** 个人数据部分 */
        // 头像
        headImage = (ImageView) view.findViewById(R.id.iv_head_image);
        ImageUtils.displayImage(userInfo.getLogoUrl(), headImage);
        // The click opens PersonDataActivity with request code 1, which onActivityResult answers.
        headImage.setOnClickListener(new UserHeadClickListener(this));

        // 小红点更新
        messagePointView = (ImageView) view.findViewById(R.id.ivMessagePoint);
        // Posted after messagePointView is found and after onCreateView registered this fragment,
        // so this fragment's own onEvent sets the dot right away, along with any other
        // subscribers.
        EventBus.getDefault().post(new ChangeHomeUIEvent());

        // 消息
        ImageView messageBtn = (ImageView) view.findViewById(R.id.ib_person_message);
        messageBtn.setImageDrawable(getResources().getDrawable(R.drawable.user_message_selector));
        messageBtn.setOnClickListener(new UserMessageClickListener(this));
        view.findViewById(R.id.ll_medal).setOnClickListener(new UserMedalClickListener(this));
    }

    /**
     * Row order follows insertion order: history, chat, settings.
     */
    private void initMenu() {
        menuItems = new ArrayList<UserMenuItem>();
        UserMenuItem historyItem = new UserMenuItem("历史记录", R.drawable.person_icon_record);
        menuItems.add(historyItem);
        UserMenuItem chatItem = new UserMenuItem("聊天记录", R.drawable.icon_person_chat);
        menuItems.add(chatItem);
        UserMenuItem settingsItem = new UserMenuItem("系统设置", R.drawable.person_icon_set);
        menuItems.add(settingsItem);
    }

    /**
     * Page 0 holds today's ring, the seven weekday bars and the week total; page 1 holds the
     * twelve month bars and the year total. All of these views must exist before the first
     * refreshStats.
     */
    private void initPager(View view) {
        pages = new ArrayList<View>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View viewDay = inflater.inflate(R.layout.main_person_layout_body_day, null);
        View viewMonth = inflater.inflate(R.layout.main_person_layout_body_month, null);
        pages.add(viewDay);
        pages.add(viewMonth);
        sportsPager = (ViewPager) view.findViewById(R.id.vp_user_sports);
        sportsPager.setAdapter(new ViewListPagerAdapter(pages));
        todayRing = (RoundProgressBar) viewDay.findViewById(R.id.rp_week_km);
        dayKmText = (TextView) viewDay.findViewById(R.id.tv_km);
        // Runs once todayRing and dayKmText exist. The bars looked up below are not touched by it.
        updateTodayStats();

        mondayBar = (ProgressBar) viewDay.findViewById(R.id.pb_monday);
        tuesdayBar = (ProgressBar) viewDay.findViewById(R.id.pb_tuesday);
        wednesdayBar = (ProgressBar) viewDay.findViewById(R.id.pb_wednesday);
        thursdayBar = (ProgressBar) viewDay.findViewById(R.id.pb_thursday);
        fridayBar = (ProgressBar) viewDay.findViewById(R.id.pb_friday);
        saturdayBar = (ProgressBar) viewDay.findViewById(R.id.pb_saturday);
        sundayBar = (ProgressBar) viewDay.findViewById(R.id.pb_sunday);

        januaryBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_one);
        februaryBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_two);
        marchBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_three);
        aprilBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_four);
        mayBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_five);
        juneBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_six);
        julyBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_seven);
        augustBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_eight);
        septemberBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_nine);
        octoberBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_ten);
        novemberBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_eleven);
        decemberBar = (ProgressBar) viewMonth.findViewById(R.id.pb_year_tew);

        weekKmText = (TextView) viewDay.findViewById(R.id.tv_week_km);
        yearKmText = (TextView) viewMonth.findViewById(R.id.tv_year_km);
    }

    /**
     * Sums today's distance from the start of the day and maps it to the ring at 50 units per
     * percent, capped at 100: 3200 gives 64, and 6000 gives 120, shown as 100. The text divides by
     * 1000 for km, so 3200 shows as 3.2 before formatting.
     */
    private void updateTodayStats() {
        // Only its millisecond value is used.
        Date today = new Date(System.currentTimeMillis());

        double km = dbHelper.sumDayDistance(MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                DateUtil.getStartOfDay(today.getTime()));
        int progress = (int) (km / 50.0);
        todayRing.setProgress(progress >= 100 ? 100 : progress, false);

        dayKmText.setText(CommonConstant.twoDecimalFormat.format(km / 1000) + "km");


    }

    /**
     * The year sum is shown as returned, with no division by 1000, unlike the day and week sums.
     */
    private void updateYearStats() {
        java.util.Date date = DateUtil.getYearDate(Calendar.getInstance().get(Calendar.YEAR));
        double yearKm = dbHelper.sumYearDistanceKm(userId, date);
        yearKmText.setText(CommonConstant.twoDecimalFormat.format(yearKm) + "km");
    }

    /**
     * Draws the week total and the day bars first, then the month bars of the current year.
     */
    private void updateWeekAndMonthStats() {
        double weekKm = dbHelper.sumWeekDistance(userId);
        // weekKmText stays null until initPager runs.
        if (weekKmText != null) {
            weekKmText.setText(CommonConstant.twoDecimalFormat.format(weekKm / 1000) + "km");
        }
        // Only days from today's index down to 1 are drawn; later bars keep what they showed. If
        // getDayOfWeek returns 3, updateDayBar runs for 3, 2 and 1.
        int calendarDay = DateUtil.getDayOfWeek();
        for (int i = calendarDay; i >= 1; i--) {
            updateDayBar(i);
        }
        // Calendar.MONTH is zero-based, so in April month is 3. Subtracting it moves the calendar
        // into January of this year, whose first-day date DateUtil.getFirstDayOfMonth supplies.
        // The loop then adds 0 to 3 months to draw January through April.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -month);
        java.util.Date date = DateUtil.getFirstDayOfMonth(calendar);
        for (int j = 0; j <= month; j++) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);
            startCalendar.add(Calendar.MONTH, j);
            java.util.Date startDate = startCalendar.getTime();
            updateMonthBar(startDate);
        }
    }

    /**
     * Maps a month's distance to its bar at 1500 units per percent, capped at 100: 45000 gives 30,
     * and 150000 or more gives 100. The bar is picked by the zero-based month of date, from 0 for
     * January to 11 for December.
     */
    private void updateMonthBar(java.util.Date date) {
        double km = dbHelper.sumMonthDistanceFromDate(userId, date);
        int progress = km / 1500.0 >= 100 ? 100 : (int) (km / 1500.0);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        switch (startCalendar.get(Calendar.MONTH)) {
            case 0:
                animateProgress(januaryBar, progress);
                break;
            case 1:
                animateProgress(februaryBar, progress);
                break;
            case 2:
                animateProgress(marchBar, progress);
                break;
            case 3:
                animateProgress(aprilBar, progress);
                break;
            case 4:
                animateProgress(mayBar, progress);
                break;
            case 5:
                animateProgress(juneBar, progress);
                break;
            case 6:
                animateProgress(julyBar, progress);
                break;
            case 7:
                animateProgress(augustBar, progress);
                break;
            case 8:
                animateProgress(septemberBar, progress);
                break;
            case 9:
                animateProgress(octoberBar, progress);
                break;
            case 10:
                animateProgress(novemberBar, progress);
                break;
            case 11:
                animateProgress(decemberBar, progress);
                break;
            default:
                break;
        }
    }

    /**
     * Maps one day's distance to its bar at 50 units per percent, capped at 100: 2600 gives 52.
     * Day 1 is Monday through 7 for Sunday; any other value draws nothing.
     */
    private void updateDayBar(int day) {
        double km = dbHelper.sumDayDistance(userId, DateUtil.getDateOfWeekday(day));
        int progress = km / 50.0 >= 100 ? 100 : (int) (km / 50.0);
        switch (day) {
            case 1:
                animateProgress(mondayBar, progress);
                break;
            case 2:
                animateProgress(tuesdayBar, progress);
                break;
            case 3:
                animateProgress(wednesdayBar, progress);
                break;
            case 4:
                animateProgress(thursdayBar, progress);
                break;
            case 5:
                animateProgress(fridayBar, progress);
                break;
            case 6:
                animateProgress(saturdayBar, progress);
                break;
            case 7:
                animateProgress(sundayBar, progress);
                break;
            default:
                break;
        }
    }

    /**
     * A target of zero or less starts nothing, so a bar for a day or month under one percent keeps
     * its current progress. Otherwise each call starts a new HandlerThread named after the bar's
     * view id, and that thread quits once its handler reaches the target.
     */
    private void animateProgress(ProgressBar progressBar, int max) {
        if (max > 0) {
            HandlerThread handlerThread = new HandlerThread(String.valueOf(progressBar.getId()));
            handlerThread.start();
            ProgressUpdateHandler updateHandler = new ProgressUpdateHandler(handlerThread.getLooper(), progressBar, max,
                    handlerThread);
            // An empty message has arg1 0, so the first step sets the bar to 0, below the positive
            // target, and posts updateTask.
            updateHandler.sendEmptyMessage(0);
        }
    }

}
