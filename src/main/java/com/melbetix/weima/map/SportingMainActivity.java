/*
 * Runs the live workout screen, where the user starts, pauses, resumes and finishes a session
 * while a started and bound SportService records it. The service posts BaseMapEvent subclasses
 * over EventBus, and onEventMainThread turns them into distance, time, pace and progress readouts,
 * a GPS icon state, the current recordId, or a redraw of the stored track on whichever map
 * fragment is active. On the Baidu path, startSport adds the map fragment and starts a
 * LocationClient; its first fix centers the map and starts the service, and later fixes resume a
 * paused session. Pausing comes from ProgressTicker filling the FabButton until a threshold.
 * Screen-on, screen-off and unlock broadcasts redraw the track, play a voice reminder, or bring
 * the screen back to the front.
 */
package com.melbetix.weima.map;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bugtags.library.Bugtags;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.AQIMessage;
import com.melbetix.weima.helper.FragmentUtils;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.voice.TTSPlayManager;
import com.melbetix.weima.mapevent.BaseMapEvent;
import com.melbetix.weima.mapevent.GpsEvent;
import com.melbetix.weima.mapevent.RecordIdEvent;
import com.melbetix.weima.mapevent.StepEvent;
import com.melbetix.weima.mapevent.TimerEntity;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.RoundProgressBar;
import com.melbetix.weima.view.fabbutton.FabButton;
import com.orhanobut.logger.Logger;

import java.util.List;

import de.greenrobot.event.EventBus;
import me.drakeet.materialdialog.MaterialDialog;

/**
 * Implements View.OnClickListener so that a single onClick switch handles the map buttons, the GPS
 * and share icons, and both control buttons.
 */
public class SportingMainActivity extends FragmentActivity implements
        View.OnClickListener {

    private ImageButton mapHideButton; // 关闭地图
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ScreenStateReceiver screenReceiver;
    private TextView timeCostText; // 用时
    private TextView mainPaceText; // 配速
    private TextView runningStateText; // 跑步状态
    /**
     * Shown while the session runs and hidden while paused. Its touch listener is a
     * PressTouchListener.
     */
    View pauseBtn;

    private ImageButton cancelOrContinueBtn; // 取消或暂停
    private ImageButton beginOrFinishBtn; // 开始或结束
    private TextView cancelOrContinueText; // 取消与暂停
    private TextView beginOrFinishText; // 开始与结束
    FabButton fabButton;
    private RelativeLayout mainDataLayout;

    private TextView smallDistanceText;
    private TextView smallTimeText;
    private TextView smallPaceText;

    private ImageButton mapLocationButton; // 定位在中心位置

    private FrameLayout mapContainer; // 地图

    /**
     * Points at the Baidu or Google fragment created by initBaiduMap or initGoogleMap. It stays
     * null until a map is created, and onClick checks for null before creating another one.
     */
    private TrackDisplayCallback mapController;
    private BaiduSportingMapFragment baiduMapFragment;
    private GoogleSportingMapFragment googleMapFragment;
    /**
     * Its null state decides what the two control buttons mean: with no service, they cancel or
     * begin; with a service, they continue or finish.
     */
    SportService sportService;

    ProgressTicker progressTicker;
    Handler handler = new Handler();
    /**
     * Fill level of fabButton, advanced by ProgressTicker in steps of 10 from 0 up to 150.
     */
    int progressValue = 0;

    private SportDbManager trackDb = null;

    LoadingDialog loadingDialog; // 加载对话框
    private ServiceConnection serviceConnection;
    /**
     * Taken from the launching intent's "location" extra and forwarded unchanged to the service in
     * startSportService.
     */
    private String targetLocation;
    /**
     * True when the activity was launched with the "oldRecord" extra. It is passed to the service
     * as the same extra.
     */
    private boolean isOldRecord = false;
    private Intent serviceIntent;

    private TextView gpsText;
    LinearLayout controlBtnsLayout;
    private RelativeLayout titleLayout;
    private TextView conditionText;
    private TextView aqiText;
    private TextView locationText;
    private TextView rewardText;

    private ImageView gpsImage;
    ImageView shareImage;
    private RoundProgressBar progressBar; // 运动进度条

    private LinearLayout smallDataLayout; // 页面小头部布局
    private LinearLayout mainLayout; // 整个页面主布局

    // 判断是否在前台
    private boolean isFocused = true;
    /**
     * Stays empty until a RecordIdEvent arrives. While it is empty, finishing offers only the
     * discard dialog and screen-on skips the redraw.
     */
    private String recordId = "";

    private TTSPlayManager ttsPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mask equals the flags, so only the show-when-locked and dismiss-keyguard bits
        // change, keeping the workout visible over the lock screen.
        final Window window = getWindow();
        // 锁屏时仍显示运动页面
        window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (getIntent() != null && getIntent().hasExtra("location")) {
            targetLocation = getIntent().getStringExtra("location");
        }
        setContentView(R.layout.activity_sport_main);
        trackDb = SportDbManager.getInstance(this);
        ttsPlayer = TTSPlayManager.getInstance(this);
        // The loading dialog must exist before initViews, because initViews can reach startSport
        // through updateUiState, and startSport shows this dialog.
        loadingDialog = LoadingDialog.create(this);
        // A fresh session, one without the oldRecord extra, marks the "SPORTTING" preference as
        // true.
        if (getIntent() != null && getIntent().getBooleanExtra("oldRecord", false)) {
            isOldRecord = true;
        } else {
            PreferenceHelper.putBooleanPref(this, "SPORTTING", true);
        }
        // When the application already reports an active session, this call restores the running
        // layout and restarts the map and locating at once.
        initViews();
        // 注册屏幕锁屏/解锁广播
        screenReceiver = new ScreenStateReceiver();
        registerScreenReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the check prevents a second EventBus
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        isFocused = true;
        Bugtags.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops and unbinds the service, then detaches from EventBus and the screen broadcasts, so
        // no events reach a destroyed activity.
        super.onDestroy();
        stopSportService();
        EventBus.getDefault().unregister(this);
        unregisterScreenReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.t("SportingMainActivity").d("onPause.recordId :" + this.recordId + "  isFocus : " + this.isFocused);
        isFocused = false;
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        Bugtags.onDispatchTouchEvent(this, me);
        return super.dispatchTouchEvent(me);
    }

    private void startSport() {
        loadingDialog.show(); // 显示对话框
        // The loading dialog is dismissed after 2000 ms whether or not a location has arrived.
        mainLayout.postDelayed(new DismissDialogRunnable(this), 2000);
        // Only the Baidu path starts its own LocationClient here. The Google path only swaps in
        // its fragment.
        if (MelbeTixApplication.getInstance().isBaiduMap()) {
            initBaiduMap();// 初始化百度地图
            startLocating();// 开始进行定位

        } else {
            initGoogleMap();
        }
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout); // 主布局

        mainDataLayout = (RelativeLayout) findViewById(R.id.mainDataLayout); // 运动状态主显示布局
        timeCostText = (TextView) findViewById(R.id.textMainTimeCost); // 用时
        mainPaceText = (TextView) findViewById(R.id.textMainPace); // 配速
        runningStateText = (TextView) findViewById(R.id.textMainRunningState); // 运动状态
        gpsText = (TextView) findViewById(R.id.gpsText); // 获取GPS信号

        cancelOrContinueBtn = (ImageButton) findViewById(R.id.btnCancleOrContinue);
        beginOrFinishBtn = (ImageButton) findViewById(R.id.btnBeginOrFinish);
        cancelOrContinueText = (TextView) findViewById(R.id.textCancleOrContinue);
        beginOrFinishText = (TextView) findViewById(R.id.textBeginOrFinish);
        pauseBtn = findViewById(R.id.btnPause);// 暂停按钮
        fabButton = (FabButton) findViewById(R.id.fabButton); // 计时暂停滚动条
        // Resets the hold-to-pause progress ring to empty.
        progressValue = 0;
        fabButton.setProgress(progressValue);
        controlBtnsLayout = (LinearLayout) findViewById(R.id.controlBtnsLayout);

        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout); // 顶部heading布局
        conditionText = (TextView) findViewById(R.id.textCondition);
        aqiText = (TextView) findViewById(R.id.textConditionAqi);
        locationText = (TextView) findViewById(R.id.textLocation);
        rewardText = (TextView) findViewById(R.id.textReward);
        gpsImage = (ImageView) findViewById(R.id.imageViewGps);
        shareImage = (ImageView) findViewById(R.id.imageViewShare);

        // 跑步进度小布局内容
        smallDataLayout = (LinearLayout) findViewById(R.id.smallSportDataLayout); // 运动状态缩小布局
        smallDistanceText = (TextView) findViewById(R.id.textDistance); // 距离
        smallTimeText = (TextView) findViewById(R.id.textTime); // 时间
        smallPaceText = (TextView) findViewById(R.id.textPace); // 配速

        mapLocationButton = (ImageButton) findViewById(R.id.mapLocationBtn); // 定位置中
        mapHideButton = (ImageButton) findViewById(R.id.mapHideBtn); // 跑步状态缩小

        progressBar = (RoundProgressBar) findViewById(R.id.mRoundProgressBar); // 运动进度条
        progressBar.setFirstText(getResources().getString(
                R.string.sport_first_text));
        progressBar.setSecondText("0");
        progressBar.setSportTarget(5);
        progressBar.setProgress(0, true);

        mapLocationButton.setOnClickListener(this);
        mapHideButton.setOnClickListener(this);

        mapContainer = (FrameLayout) findViewById(R.id.sport_map_viewflipper);
        cancelOrContinueBtn.setOnClickListener(this);
        beginOrFinishBtn.setOnClickListener(this);
        gpsImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        pauseBtn.setOnTouchListener(new PressTouchListener(this));

        // Green when the application reports an active session, red otherwise. GpsEvent later
        // updates the same icon.
        gpsImage.setImageResource(MelbeTixApplication.getInstance().isSporting() ? R.drawable.icon_progress_green : R.drawable.btn_begin_red);

        updateUiState();
    }

    /**
     * Asks DeviceUtils whether to leave. If it says yes, this launches the home screen in a new
     * task, and it returns that same answer to the caller.
     */
    final boolean goHomeIfAllowed() {
        final boolean shouldGoHome = DeviceUtils.shouldReturnHome(this);
        if (shouldGoHome) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }

        return shouldGoHome;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Delegates re-centering to the active map fragment. The button does nothing before a
            // map exists.
            case R.id.mapLocationBtn:
                if (mapController != null) {
                    mapController.resetView();
                }
                break;
            case R.id.mapHideBtn:
                slideMapPanel(false);
                break;
            // The map is revealed only after a service is bound. Before that, the icon has no
            // effect.
            case R.id.imageViewGps:
                if (sportService != null) {
                    slideMapPanel(true);
                }
                break;
            // Passes the currently displayed pace, distance and time texts, together with
            // recordId, to the camera screen.
            case R.id.imageViewShare:
                Intent shareIntent = new Intent(SportingMainActivity.this,
                        CameraSportActivity.class);
                shareIntent.putExtra("pace", mainPaceText.getText());
                shareIntent.putExtra("distance", smallDistanceText.getText());
                shareIntent.putExtra("recordId", recordId);
                shareIntent.putExtra("time", smallTimeText.getText());
                startActivity(shareIntent);
                break;
            // With no service this cancels and closes the screen. Otherwise it continues a paused
            // session.
            case R.id.btnCancleOrContinue:
                if (sportService == null) { // 取消
                    finish();
                } else { // 继续
                    updateRunningUi(true);
                    // On Baidu, a new LocationClient is started, and its listener calls
                    // resumeSport once a fix arrives, because firstLocate is already false by
                    // then.
                    if (MelbeTixApplication.getInstance().isBaiduMap()) {
                        if (mapController == null) {
                            initBaiduMap();
                        }
                        startLocating();
                    } else {
                        if (mapController == null) {
                            initGoogleMap();
                        } else {
                            resumeSport();
                        }
                    }
                }
                break;
            case R.id.btnBeginOrFinish:
                if (sportService == null) { // 开始运动
                    updateRunningUi(true);
                    startSport();
                } else { // 结束
                    // Finishing with no recordId yet, or with fewer than 2 stored points, offers
                    // only the discard dialog. For example, a session with 1 point gets
                    // showConfirmDialog(false), and one with 2 or more gets the save dialog.
                    if (TextUtils.isEmpty(recordId)) {
                        showConfirmDialog(false);
                        return;
                    }
                    List<TrackEntity> tracks = trackDb
                            .listTracksByRecordId(recordId);
                    if (tracks.size() < 2) {
                        showConfirmDialog(false);
                    } else {
                        if (sportService != null) {
                            showConfirmDialog(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Replaces whatever fragment sits in the map container and makes this new fragment the target
     * of every mapController call.
     */
    private void initBaiduMap() {
        baiduMapFragment = new BaiduSportingMapFragment();
        FragmentUtils.switchFragment(getSupportFragmentManager(),
                baiduMapFragment, R.id.sport_map_viewflipper);
        mapController = baiduMapFragment;
    }

    private void initGoogleMap() {
        googleMapFragment = new GoogleSportingMapFragment();
        FragmentUtils.switchFragment(getSupportFragmentManager(),
                googleMapFragment, R.id.sport_map_viewflipper);
        mapController = googleMapFragment;
    }

    /**
     * Fills in the AQI header whenever the application holds an AQIMessage. It then either
     * restores the running layout and restarts the session, or shows the idle state with the
     * Cancel and Begin labels.
     */
    private void updateUiState() {
        shareImage.setVisibility(View.VISIBLE);
        if (MelbeTixApplication.getInstance().getAqiMessage() != null) {
            AQIMessage info = MelbeTixApplication.getInstance().getAqiMessage();
            String conditionStr = info.getArea() + "  AQI " + info.getAqi();
            conditionText.setText(conditionStr);
            SportMathUtils.setAqiText(aqiText, info.getAqi(), info.getQuality());
        }
        locationText.setVisibility(View.GONE);
        rewardText.setVisibility(View.GONE);

        if (MelbeTixApplication.getInstance().isSporting()) {
            mainDataLayout.setVisibility(View.VISIBLE);
            gpsText.setVisibility(View.GONE);
            controlBtnsLayout.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.VISIBLE);
            startSport();
        } else {
            controlBtnsLayout.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.sport_text_1));
            mainDataLayout.setVisibility(View.GONE);
            gpsText.setVisibility(View.VISIBLE);
            gpsText.setBackgroundColor(ContextCompat.getColor(this, R.color.sport_text_1));
            cancelOrContinueText.setText(getResources().getString(
                    R.string.sport_cancle));
            beginOrFinishText.setText(getResources().getString(
                    R.string.sport_begin));
            cancelOrContinueBtn
                    .setBackgroundResource(R.drawable.sport_cancle_btn);
            beginOrFinishBtn.setBackgroundResource(R.drawable.sport_begin_btn);
        }
    }

    // 滑出或滑入地图界面
    private void slideMapPanel(boolean toRightVisible) {
        if (toRightVisible) {
            YoYo.with(Techniques.SlideOutRight).duration(700)
                    .playOn(mainLayout);
        } else {
            YoYo.with(Techniques.SlideInLeft).duration(700)
                    .playOn(mainLayout);
        }
    }

    // 运动状态（开始、继续、暂停）UI显示
    private void updateRunningUi(boolean resume) {
        fadeOut(gpsText);
        fadeIn(mainDataLayout);
        runningStateText
                .setText(getResources().getString(
                        resume ? R.string.sport_running : R.string.sport_pause));
        if (resume) {
            fadeOut(controlBtnsLayout);
            fadeIn(pauseBtn);
        } else {
            fadeIn(controlBtnsLayout);
            fadeOut(pauseBtn);
        }
        cancelOrContinueText.setText(getResources().getString(
                R.string.sport_home_continue));
        beginOrFinishText.setText(getResources()
                .getString(R.string.sport_finish));
        cancelOrContinueBtn.setBackgroundResource(R.drawable.sport_conitue_btn);
        beginOrFinishBtn.setBackgroundResource(R.drawable.sport_finish_btn);

    }

    MaterialDialog confirmDialog;

    /**
     * The save flag picks the title and message text and is handed to SaveExitClickListener, which
     * decides what the positive button does.
     */
    private void showConfirmDialog(final boolean save) {
        String title = save ? getResources().getString(R.string.dialog_text2)
                : getResources().getString(R.string.dialog_text1);
        String message = save ? getResources().getString(R.string.dialog_remind_2)
                : getResources().getString(R.string.dialog_remind_1);

        confirmDialog = new MaterialDialog(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.dialog_ok),
                        new SaveExitClickListener(SportingMainActivity.this, save));
        confirmDialog.setNegativeButton(
                getResources().getString(R.string.dialog_cancle),
                new ConfirmDialogCancelClickListener(this));
        confirmDialog
                .setBackgroundResource(R.drawable.sport_bg);
        confirmDialog.show();
    }

    // 在地图上画轨迹
    private void drawTrack() {
        // Break points (listBreakPointTracks) split the route into separate polylines, and each
        // break point is left out of every segment. For points 0..9 with a break at index 4, the
        // first segment is subList(0, 4), which is points 0-3. index then becomes 5, and the tail
        // is subList(5, 9), which is points 5-8.
        int index = 0;
        // Both lists are reloaded from the database on every call, and the map is cleared first,
        // so each redraw shows the whole route from scratch.
        List<TrackEntity> trackList = trackDb.listTracksByRecordId(recordId);
        List<TrackEntity> breakPointTrackLists = trackDb.listBreakPointTracks(recordId);
        mapController.clearTrack();
        // The record id may be known before its first point is stored.
        if (trackList.isEmpty()) {
            return;
        }
        // 显示起点标记
        drawMarker(trackList.get(0), true);

        // The end marker and the re-centering happen only when there is more than one point, so a
        // single point shows just the start marker.
        if (trackList.size() > 1) {
            // 显示终点标记
            TrackEntity lastTrack = trackList.get((trackList.size() - 1));
            drawMarker(lastTrack, false);
            mapController.showPoint(lastTrack.getLatitude(), lastTrack.getLongitude());
        }
        // 绘制轨迹
        int breakPointNumber = breakPointTrackLists.size();
        if (breakPointNumber == 0) {
            mapController.showTrack(trackList, 10, Color.parseColor("#fe7327"));
        } else {
            for (int i = 0; i < breakPointNumber; i++) {
                // indexOf finds the break point inside the full track list by equals, which gives
                // the exclusive end of the current segment.
                int end = trackList.indexOf(breakPointTrackLists.get(i));
                mapController.showTrack(trackList.subList(index, end), 10, Color.parseColor("#fe7327"));
                index = (end + 1);
            }
            if (index < trackList.size() - 1) {
                mapController.showTrack(
                        trackList.subList(index, trackList.size() - 1), 10,
                        Color.parseColor("#fe7327"));
            }
        }
    }

    private void drawMarker(TrackEntity track, boolean start) {
        mapController.showMarker(track.getLatitude(), track.getLongitude(), start ? R.drawable.sport_map_startmarker_icon : R.drawable.sport_map_endmarker_icon);
    }

    /**
     * The service is started with the oldRecord and location extras and then bound with a plain
     * intent. Starting it keeps it alive independently of the binding, which is why
     * stopSportService both stops and unbinds.
     */
    public void startSportService() {
        serviceConnection = new SportServiceConnection(this);
        serviceIntent = new Intent(this, SportService.class);
        serviceIntent.putExtra("oldRecord", isOldRecord);
        serviceIntent.putExtra("location", targetLocation);
        startService(serviceIntent);
        bindService(new Intent(this, SportService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Each step runs only if its matching start step has happened, so calling this before a
     * session begins does nothing.
     */
    private void stopSportService() {
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        // 断开服务绑定
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Plays the continue cue, restarts location updates and clears the paused flag, in that order.
     */
    private void resumeSport() {
        if (serviceConnection == null || sportService == null) { // 服务未开启，则开启启动服务
            startSportService();
        }
        ttsPlayer.playContinueSound(); // 播放音频提醒
        sportService.startLocationUpdates(); // 开始定位
        sportService.setPaused(false);
    }

    /**
     * Only stops location updates. ProgressTicker sets the paused flag and switches the UI itself.
     */
    private void pauseRecording() {
        sportService.pauseLocationUpdates();
    }

    /**
     * EventBus delivers these events on the main thread, so the views can be updated directly. Any
     * event type not matched below, besides StepEvent, which is ignored, triggers a track redraw
     * while the screen is focused.
     */
    public void onEventMainThread(BaseMapEvent event) {
        if (event instanceof TimerEntity) {
            // Distance is divided by 1000.0 before formatting, so 1234 becomes 1.234 first.
            smallDistanceText
                    .setText(CommonConstant.twoDecimalFormat
                            .format(((TimerEntity) event).getDistance() / 1000.0));
            smallTimeText.setText(((TimerEntity) event).getShowTime());
            smallPaceText.setText(SportMathUtils
                    .formatPace(((TimerEntity) event).getPace()));
            timeCostText.setText(((TimerEntity) event).getShowTime());
            mainPaceText.setText(SportMathUtils
                    .formatPace(((TimerEntity) event).getPace()));
            // The ring's progress is distance divided by 50, truncated to an int. For example,
            // 1234 gives 24.
            progressBar.setProgress(
                    (int) (((TimerEntity) event).getDistance() / 50.0), true);
            progressBar.setFirstText(getResources().getString(
                    R.string.sport_first_text));
            progressBar.setSecondText(CommonConstant.twoDecimalFormat.format(
                    ((TimerEntity) event).getDistance() / 1000.0));
        } else if (event instanceof RecordIdEvent) {
            recordId = ((RecordIdEvent) event).getRecordId();
        } else if (event instanceof GpsEvent) {
            // Any GPS state above Gps_NONE shows the green icon. Gps_NONE or below shows the red
            // one.
            gpsImage.setImageResource(((GpsEvent) event).getGpsState() > GpsEvent.Gps_NONE ? R.drawable.icon_progress_green
                    : R.drawable.btn_begin_red);
        } else if (event instanceof StepEvent) {

        } else {
            if (isFocused) {
                drawTrack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows a toast asking the user to finish the current session, and does not pass the back
        // key on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.show(
                    this,
                    getResources().getString(
                            R.string.sporting_need_finish_current));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 销毁时注销广播接收器
     */
    public void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
    }

    /**
     * 启动时注册广播接收器
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);// 打开屏幕
        filter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT);// 解锁
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Screen-on refocuses the screen and redraws the track once a record exists. Screen-off plays
     * a one-time reminder if voice is enabled, then turns voice off and tries to bring the app's
     * task to the front. Unlock reopens this activity while a service is bound.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) { // 开屏
                isFocused = true;
                if (!TextUtils.isEmpty(recordId)) {
                    Logger.t("SportingMainActivity").d("ScreenObserver-->ACTION_SCREEN_ON");
                    drawTrack();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) { // 锁屏
                if (!TextUtils.isEmpty(recordId) && sportService.isVoiceEnabled()) {
                    ttsPlayer.playReminderSound();
                    sportService.setVoiceEnabled(false);
                }
                isFocused = false;
                bringAppToFront();
                Logger.t("SportingMainActivity").d("ScreenObserver-->ACTION_SCREEN_OFF");
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {//解锁
                Logger.t("SportingMainActivity").d("ScreenObserver-->ACTION_USER_PRESENT");
                if (sportService != null) {
                    startActivity(new Intent(SportingMainActivity.this, SportingMainActivity.class));
                }
            }
        }
    }

    /**
     * Looks through up to 10 running tasks and moves the first one whose top activity belongs to
     * the "com.melbetix.weima" package to the front. Any exception is printed and ignored.
     */
    private void bringAppToFront() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> recentTasks = am
                    .getRunningTasks(10);
            if (!recentTasks.isEmpty()) {
                final int numTasks = recentTasks.size();
                for (int i = 0; i < numTasks; ++i) {
                    ActivityManager.RunningTaskInfo task = recentTasks.get(i);
                    if (task.topActivity.getPackageName().equals("com.melbetix.weima")) {
                        am.moveTaskToFront(task.id, 0);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each run adds 10 and re-posts itself 100 ms later until the value reaches 150. Starting from
     * 0, the 15th run, which comes 1.4 s after the first, pauses recording, marks the service
     * paused, resets the ring and shows the paused controls.
     */
    class ProgressTicker implements Runnable {
        @Override
        public void run() {
            progressValue += 10;
            if (progressValue < 150) {
                fabButton.setProgress(progressValue);
                handler.postDelayed(this, 100);
            } else {
                handler.removeCallbacks(progressTicker);
                progressValue = 0;
                fabButton.setProgress(progressValue);
                pauseRecording();
                sportService.setPaused(true);
                updateRunningUi(false);
            }
        }
    }

    /**
     * Fixes that arrive with a null location, or after the map view is gone, are dropped. The
     * first fix centers the map and starts the service, while later fixes resume a paused session.
     * After each fix that gets past the early return, the client is stopped and the my-location
     * layer is turned off, so every startLocating call yields a single fix.
     */
    private class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            MapView mapView = baiduMapFragment.getMapView();
            if (location == null || mapView == null) {
                return;
            }
            // The heading is fixed at 100. Accuracy, latitude and longitude come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction((float)100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mapView.getMap().setMyLocationData(locData);
            mapView.getMap().setMyLocationEnabled(true);

            if (firstLocate) {
                firstLocate = false;
                LatLng curPoint = new LatLng(location.getLatitude(),
                        location.getLongitude());
                if (curPoint != null) {
                    if (mapView != null) {
                        MapStatusUpdate update = MapStatusUpdateFactory
                                .newLatLng(curPoint);
                        mapView.getMap().animateMapStatus(update);
                        startSportService();
                    }
                }
            } else {
                if (sportService != null && sportService.isPaused()) {
                    resumeSport();
                }
            }
            locationClient.stop();
            // 关闭定位图层
            mapView.getMap().setMyLocationEnabled(false);
        }
    }

    /**
     * Set to false after the first fix and never reset here. Later locating rounds therefore
     * resume the session instead of starting the service again.
     */
    private boolean firstLocate = true;
    private LocationClient locationClient = null;

    /**
     * Creates a new client on each call and registers a new listener. It requests GPS, bd09ll
     * coordinates and a 1000 ms scan interval.
     */
    private void startLocating() {
        locationClient = new LocationClient(MelbeTixApplication.getInstance()
                .getApplicationContext());
        locationClient.registerLocationListener(new MapLocationListener()); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Animates an int from start to end, applying each value through AlphaAnimatorUpdateListener.
     * With a duration of 0, the change is effectively immediate.
     */
    private ValueAnimator createAlphaAnimator(final View view, int start,
                                              int end) {
        final ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new AlphaAnimatorUpdateListener(
                SportingMainActivity.this, view));
        animator.setDuration(0);
        return animator;
    }

    /**
     * Runs an alpha animation from 0 to 255 with ShowAnimatorListener attached.
     */
    private void fadeIn(final View view) {
        final ValueAnimator animator = createAlphaAnimator(view, 0, 255);
        animator.addListener(new ShowAnimatorListener(
                SportingMainActivity.this, view));
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Runs an alpha animation from 255 to 0 with HideAnimatorListener attached.
     */
    private void fadeOut(final View view) {
        final ValueAnimator animator = createAlphaAnimator(view, 255, 0);
        animator.addListener(new HideAnimatorListener(SportingMainActivity.this,
                view));
        animator.setDuration(0);
        animator.start();
    }
}
