/*
 * Records a workout from a started, bound service that also keeps a partial wake lock and a
 * foreground notification. Accelerometer samples go to a step detector, which reports steps back
 * through onStep, while GPS fixes arrive through onLocationChanged. Once a pair of normal fixes
 * passes the first-fix check, a record is created or reused and a one-second timer task starts.
 * After that, each distinct fix adds distance, flags whole kilometres, saves a track point and
 * posts a map update. While a GpsEvent marks GPS as not ready, steps add an estimated distance
 * that the next distinct fix merges. onStartCommand restores a saved workout from preferences,
 * pauseLocationUpdates and startLocationUpdates pause and resume it, and stopSport finishes or
 * deletes the record before stopping the service.
 */
package com.melbetix.weima.map;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.melbetix.weima.activity.SplashActivity;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.helper.UserLoginHelper;
import com.melbetix.weima.map.step.StepDetector;
import com.melbetix.weima.map.step.StepListener;
import com.melbetix.weima.map.voice.TTSPlayManager;
import com.melbetix.weima.mapevent.BaseMapEvent;
import com.melbetix.weima.mapevent.GpsEvent;
import com.melbetix.weima.mapevent.RecordIdEvent;
import com.melbetix.weima.mapevent.StepEvent;
import com.melbetix.weima.mapevent.TimerEntity;
import com.melbetix.weima.mapevent.VoiceEvent;
import com.melbetix.weima.utils.CalculationUtil;
import com.melbetix.weima.utils.LocationFilter;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * 运动调用的核心类
 *
 */
public class SportService extends Service implements SensorEventListener, LocationListener, StepListener {
    private static final String TAG = "SportService";
    /**
     * Previous accepted fix and the start of each distance segment; null until the first fix and
     * again after a pause.
     */
    private Location lastLocation = null;
    /**
     * Does the distance, speed-check, calorie and pace maths and writes track points and the
     * finished record.
     */
    CalculationUtil calculator;

    /**
     * 通知引用的保存
     */
    private Notification notification;
    /**
     * Custom layout set as the notification's content view; updateNotification writes the time,
     * distance and pace texts into it.
     */
    private RemoteViews remoteView;
    /**
     * Static, so other code can read it without a service instance; onBind sets it to true and
     * onUnbind sets it to false.
     */
    public static boolean isBind = false;
    private boolean isPause = false;
    private PowerManager pm;
    /**
     * Partial wake lock taken in onCreate and released in onDestroy, so the CPU keeps running for
     * sensors and the timer while the screen is off.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 数据库操作对象
     */
    private SportDbManager dbHelper;
    /**
     * 运动总距离,单位米
     */
    double totalDistance = 0D;
    /**
     * 上次计算时的总距离，用于判断是否跨过了整公里
     */
    private double oldDistance = 0D;
    /**
     * Empty means no record yet; onStartCommand may fill it from preferences, otherwise the first
     * accepted fix creates one.
     */
    public String recordId = "";
    /**
     * Recomputed only on fixes whose speed check returns 0, so it keeps its last value across
     * abnormal segments.
     */
    double calories = 0D;
    /**
     * Holds the elapsed time count; onStartCommand replaces it with a restored instance when
     * resuming a saved workout.
     */
    TimerEntity timerEntity;
    /**
     * Set only when a saved workout is restored, from the restored distance and time; the value is
     * then written back with every preference snapshot.
     */
    double pace = 0D;
    /**
     * 运动初始化保存定时器
     */
    private Timer timer = null;
    private LocationManager locationManager;
    private boolean voiceEnabled = true;

    /**
     * One reused event that holds the latest step count and the step-estimated distance.
     */
    private StepEvent stepEvent;
    /**
     * Stays false until a GpsEvent reports a state of at least Gps_SOSO; while it is false after
     * the first fix, steps add estimated distance.
     */
    private boolean isGpsReadyAndRunning = false;
    /**
     * A single instance posted after every record change so that subscribers redraw the map.
     */
    private BaseMapEvent mapUpdateEvent;


    /**
     * Receives raw accelerometer samples from onSensorChanged and calls back onStep.
     */
    private StepDetector mStepDetector;

    private TTSPlayManager mTts;
    private VoiceEvent voiceEvent;
    private SensorManager mSensorManager;
    /**
     * 步伐记录
     */
    private int step = 0;
    /**
     * 上次定位时的步数
     */
    private int distenceStep = 0;
    /**
     * Copied from the start intent's "location" extra and forwarded to the result screen.
     */
    private String extraLocation;
    /**
     * Set to true only when the start intent carries an "oldRecord" extra that is true.
     */
    private boolean resumedOldRecord = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every binder gives access to this same service
        // instance.
        isBind = true;
        return new SportBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = SportDbManager.getInstance(this);
        calculator = new CalculationUtil(this);
        timerEntity = new TimerEntity();
        stepEvent = new StepEvent();
        mapUpdateEvent = new BaseMapEvent();
        mTts = TTSPlayManager.getInstance(this);
        mTts.registerEventBus();
        voiceEvent = new VoiceEvent();
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is tagged with the class's canonical name and acquired at once, before any
        // sensor or location work starts.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, this.getClass()
                .getCanonicalName());
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // Registering here lets onEvent receive the GPS state events that control step-based
        // distance.
        EventBus.getDefault().register(this);
        // Step counting starts at creation, before any location fix arrives.
        initSensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mSensorManager) {
            // Stops the accelerometer feed so the step detector gets no more samples.
            mSensorManager.unregisterListener(this);
        }
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        // Kilometre state and the record id are cleared, so a recreated service starts
        // fresh.
        lastRemindedKm = 0D;
        lastKmUpdated = 0D;
        recordId = "";

        if (locationManager != null) {
            // Every LocationManager call is made only when a location permission is granted,
            // because these calls need it.
            if (!lacksLocationPermission())
                locationManager.removeUpdates(this);
        }
        locationManager = null;

        // The voice setting goes back to its default of true.
        setVoiceEnabled(true);
        mTts.unRegisterEventBus();
        Logger.t(TAG).d("onDestroy...");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.t(TAG).d("onUnbind...");
        isBind = false;
        return super.onUnbind(intent);
    }


    /**
     * 监听gps状态，gps不可用时由步数估算距离
     *
     * @param gpsEvent
     */
    public void onEvent(GpsEvent gpsEvent) {
        Logger.t(TAG).d("onEvent");
        // Any state below Gps_SOSO counts as GPS not ready; equal or higher counts as ready.
        if (gpsEvent.getGpsState() < GpsEvent.Gps_SOSO)
            isGpsReadyAndRunning = false;
        else
            isGpsReadyAndRunning = true;
    }

    /**
     * True until the first fix is accepted after a start or a pause, and it gates record creation
     * and the timer start.
     */
    private boolean firstFix = true;

    /**
     * A local binder, so bound clients in the same process call the service's public methods
     * directly.
     */
    public class SportBinder extends Binder {
        public SportService getService() {
            return SportService.this;
        }
    }

    /**
     * 这里是通过定位传过来的位置信息来更新各种状态 记录定位数据之前做一下判断，
     */

    double lastTickDistance = 0D;
    /**
     * Reset to zero in onDestroy together with the kilometre marker.
     */
    double lastRemindedKm = 0D;

    /**
     * Holds the straight-line length between the fixes around a GPS gap; it is set and cleared
     * inside the same merge step.
     */
    double gapDistance = 0D;

    /**
     * The last whole kilometre flagged, so the same kilometre number is not flagged twice in a
     * row.
     */
    private double lastKmUpdated = 0D;
    boolean update;
    private long updateTime = 0;
    /**
     * 首次定位前连续正常定位的次数
     */
    private int normalFixCount = 0;
    private int stepDiff = 0;
    boolean distanceReady = false;

    @Override
    public void onLocationChanged(Location location) {

        // A fix rejected by the filter changes nothing, not even lastLocation.
        if (LocationFilter.isBetterLocation(location, lastLocation)) {
            if (firstFix) {
                // A pair counts as normal only when a previous fix exists and the speed check
                // between them returns 0. Fix A is stored with a count of 0, and a normal fix B
                // raises the count to 1 and passes, so the earliest start is the second fix.
                if (lastLocation != null && calculator.isSpeedAbnormal(lastLocation, location) == 0)//正规数据
                    normalFixCount++;
                else
                    normalFixCount = 0;
                if (normalFixCount < 1) {
                    lastLocation = location;
                    return;
                }
                // A restored or earlier record keeps its id; a new one is made only when none
                // exists.
                if (TextUtils.isEmpty(recordId)) {
                    createRecord(location);
                }

                PreferenceHelper.putLongPref(SportService.this, "OLD_SPORT_POINT_BEGIN_TIME", System.currentTimeMillis());

                // After a pause the saved time count is restored once, and clearing the flag stops
                // the next fix from restoring it again.
                if (PreferenceHelper.getBooleanPref(SportService.this, "OLD_SPORT_POINT_HAS_PAUSE_TIME", false)) {

                    timerEntity.setTimeCount(PreferenceHelper.getLongPref(SportService.this,
                            "OLD_SPORT_TIME", 0L));

                    PreferenceHelper.putBooleanPref(SportService.this, "OLD_SPORT_POINT_HAS_PAUSE_TIME", false);

                }
                // 第一次启动计时器
                EventBus.getDefault().post(new RecordIdEvent(recordId));
                // The first point is saved with flag 0 before distance starts to build up.
                calculator.saveFirstTrackPoint(recordId, location, 0);
                EventBus.getDefault().post(mapUpdateEvent);
                firstFix = false;
                // Runs on a daemon thread, ticking every 1000 ms. pauseLocationUpdates and onDestroy
                // cancel it, and the next first fix creates a new one.
                timer = new Timer(true);
                timer.schedule(new SportTimerTask(this), 0L, 1000L);

            }
            // A fix at the same position adds no distance and saves no point, but lastLocation and
            // distenceStep are still updated below.
            if (!calculator.isSameLocation(location, lastLocation)) {
                // A nonzero stepDistance means steps were counted while GPS was down. With
                // stepDistance 120 and gap 95, 120 is added; with 80 and 95, 95 is added.
                if (stepDistance != 0D) {
                    // gps中断期间用步数估算了距离，取估算距离与两点距离中较大的一个
                    gapDistance = calculator.calcDistance(lastLocation,
                            location);
                    totalDistance = (stepDistance >= gapDistance ? stepDistance : gapDistance) + totalDistance;
                    stepDistance = 0D;
                    gapDistance = 0D;
                } else {
                    totalDistance += calculator.calcDistance(lastLocation,
                            location);
                }
                // Whole-kilometre crossing check: the cast applies before the division, so each
                // side is a whole number of kilometres. With oldDistance 990 and totalDistance
                // 1005, 1 - 0 = 1 and the kilometre is flagged.
                boolean kmUpdated = (totalDistance >= 1000) && (((int) totalDistance / 1000
                        - (int) oldDistance / 1000) >= 1);

                if (kmUpdated) {
                    // The flag is kept only when the kilometre number differs from the last one
                    // flagged.
                    if (lastKmUpdated != (int) totalDistance / 1000) {
                        lastKmUpdated = (int) totalDistance / 1000;
                    } else {
                        kmUpdated = false;
                    }
                }
                // Storing the current total makes the next comparison start from this point.
                oldDistance = totalDistance;

                // The speed flag is stored with the point, and calories change only on normal
                // segments.
                int flag = calculator.isSpeedAbnormal(lastLocation, location);
                if (flag == 0) {
                    calories = calculator.calcCaloriesAtSpeedBetween(totalDistance, lastLocation,
                            location);
                }


                // The kilometre marker is saved as 1 or 0 on this point.
                calculator.saveTrackPoint(recordId, lastLocation, location, flag, kmUpdated ? 1 : 0);
                EventBus.getDefault().post(mapUpdateEvent);
                // Saving a snapshot at every stored point lets onStartCommand restore the workout
                // after the service restarts.
                PreferenceHelper.saveSportData(this, totalDistance, timerEntity.getTimeCount(), calories, pace, step);
            }
            lastLocation = location;
            distenceStep = step;
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only shows a message; tracking state is left as it is.
        ToastUtils.show(this, getResources().getString(R.string.sport_gps_close));
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * 接受步数的计数
     */
    @Override
    public void onStep(int step) {
        // The given value is stored as it is, not added to the current count.
        this.step = step;
        stepEvent.setStep(this.step);

        // Steps are estimated only after the first fix and while GPS is not ready. With the
        // default stepLength of 60, each step adds 0.6 m.
        if (!isGpsReadyAndRunning && !firstFix) {
            stepDistance += (stepLength * 0.01);
            stepEvent.setStepDistance(stepDistance);
        }
        lastStepMapCount = step;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer samples go to the detector, with the event timestamp in nanoseconds
        // and the x, y and z values.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mStepDetector
                    .onSample(event.timestamp, event.values[0], event.values[1],
                            event.values[2]);
        }
    }

    /**
     * 创建记录
     *
     * @param location
     */
    private void createRecord(Location location) {
        // The record id comes from the user id and the fix time. The record stores the start
        // coordinates, and the id goes to preferences for a later resume.
        long dateTime = location.getTime();
        String userId = MelbeTixApplication.getInstance().getUserInfo().getUserId();
        recordId = UserLoginHelper.generateUniqueId(userId,
                new java.sql.Date(dateTime));
        RecordEntity recordEntity = dbHelper.createRecord(recordId, userId,
                new java.sql.Date(dateTime), 0);
        recordEntity.setStartLat(location.getLatitude());
        recordEntity.setStartLng(location.getLongitude());
        dbHelper.saveRecord(recordEntity);

        PreferenceHelper.saveRecordId(this, recordId);
        // A random index from 0 to 9999 is kept both in CommonConstant and in preferences, and
        // onStartCommand reads it back on resume.
        CommonConstant.indexNone = new Random().nextInt(10000);
        PreferenceHelper.saveUniqueIndex(this, CommonConstant.indexNone);
    }


    public void startLocationUpdates() {
        // The manager is fetched lazily and kept until onDestroy sets it to null.
        if (locationManager == null) {
            locationManager = (LocationManager) this
                    .getSystemService(Context.LOCATION_SERVICE);
        }
        // GPS provider with at least 2000 ms and 10 m between updates; without permission no
        // updates are requested and nothing is reported.
        if (!lacksLocationPermission())
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000L,
                    10.0F, this);
    }

    public void pauseLocationUpdates() {
        // Nothing happens unless updates were started and a permission is granted.
        if (locationManager != null) {
            if (!lacksLocationPermission()) {
                locationManager.removeUpdates(this);
                // Clearing lastLocation and resetting firstFix and normalFixCount makes the next fix go
                // through the first-fix path again. That includes waiting for a normal pair.
                lastLocation = null;
                stepDiff = 0;
                normalFixCount = 0;

                if (timer != null) {
                    timer.cancel();
                }
                firstFix = true;

                // These preferences make the next first fix restore the saved time count rather
                // than start from zero.
                PreferenceHelper.putBooleanPref(this,
                        "OLD_SPORT_POINT_HAS_PAUSE_TIME", true);
                PreferenceHelper.putLongPref(this,
                        "OLD_SPORT_POINT_BEGIN_TIME", 0L);
                PreferenceHelper.putLongPref(this, "OLD_SPORT_TIME",
                        timerEntity.getTimeCount());
                mTts.playPauseSound();
                // When the record has more than one track point, the last one is marked with
                // location type 2.
                if (!TextUtils.isEmpty(recordId)) {
                    List<TrackEntity> tracks = dbHelper.listTracksByRecordId(
                            recordId);
                    if (tracks != null && tracks.size() > 1) {
                        TrackEntity lastTrackEntity = tracks.get(tracks.size()
                                - 1);
                        lastTrackEntity.setLocationType(2);
                        dbHelper.updateTrack(lastTrackEntity);
                    }
                }
            }
        }
    }

    public boolean isPaused() {
        return isPause;
    }

    public void setPaused(boolean isPause) {
        this.isPause = isPause;
    }


    public void stopSport(boolean canShowResult) {
        hideForegroundNotification();
        // Saved workout data is cleared first, so a restarted service does not resume this
        // workout.
        PreferenceHelper.saveSportData(this, 0.0, 0L, 0.0, 0.0, 0);
        PreferenceHelper.saveRecordId(this, "");
        PreferenceHelper.putBooleanPref(this, "SPORTTING", false);
        PreferenceHelper.putIntPref(this, "OLD_SPORT_UNIQUE_INDEX", -1);

        // True finishes the record and opens the result screen; false deletes the record. In both
        // cases stopSelf then leads to onDestroy.
        if (canShowResult) {
            // The final distance includes any step estimate not yet merged into totalDistance.
            calculator.finishRecord(recordId, timerEntity.getTimeCount(),
                    totalDistance + stepDistance + gapDistance, calories, step);
            sendVoiceRemind(false);

            Intent intent = new Intent(this, SportResultActivity.class);
            intent.putExtra("RECORD_ID", recordId);
            intent.putExtra("location", extraLocation);
            // NEW_TASK is needed to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else {
            dbHelper.deleteRecordById(recordId);
        }
        stopSelf();
    }

    private void showForegroundNotification() {
        // Notification id 1 is shared with updateNotification, so later calls replace this
        // notification.
        Notification.Builder builder = new Notification.Builder(this);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(this, SplashActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Tapping the notification opens the splash screen as a launcher entry.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                launchIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.app_launcher)
                .setContentIntent(contentIntent);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//颜色
            builder.setColor(Color.parseColor("#747474"));
        }
        notification = builder.build();

        remoteView = new RemoteViews(getPackageName(), R.layout.sport_notification_layout);

        notification.contentView = remoteView;
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(1, notification);
    }

    /**
     * 刷新通知信息
     */
    final void updateNotification() {
        // Does nothing until showForegroundNotification has built the notification. Distance
        // includes the step estimate in kilometres: 1234 m plus 56 m shows 1.29.
        if (notification != null) {
            notification.contentView.setTextViewText(
                    R.id.remote_time_data, timerEntity.getShowTime());
            notification.contentView.setTextViewText(
                    R.id.remote_distance_data,
                    CommonConstant.twoDecimalFormat.format((totalDistance + stepDistance + gapDistance) / 1000.0));
            notification.contentView.setTextViewText(
                    R.id.remote_pace_data,
                    CommonConstant.twoDecimalFormat.format(pace));
            // Calling startForeground again with the same id replaces the shown notification with
            // the new texts.
            startForeground(1, notification);
        }
    }

    /**
     * 取消通知
     */
    private void hideForegroundNotification() {
        // A notification is removed only if one was built, and any exception from stopForeground
        // is only printed.
        if (notification != null) {
            try {
                stopForeground(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).d("onStartCommand...");

        try {
            // Exceptions from registering the speech manager again are ignored, so startup
            // continues.
            mTts.registerEventBus();
        } catch (Exception e) {
        }
        showForegroundNotification();

        if (intent != null && intent.hasExtra("location"))
            extraLocation = intent.getStringExtra("location");
        // A saved workout is resumed when the intent asks for it or when a saved record id exists;
        // otherwise the start sound plays.
        if ((intent != null && intent.hasExtra("oldRecord") && intent
                .getBooleanExtra("oldRecord", false))
                || !TextUtils.isEmpty(PreferenceHelper
                .getStringPref(this, "OLD_SPORT_RECORID",
                        ""))) {
            if (intent != null && intent.hasExtra("oldRecord") && intent
                    .getBooleanExtra("oldRecord", false)) {
                resumedOldRecord = intent.getBooleanExtra("oldRecord", false);
            }
            recordId = PreferenceHelper.getStringPref(this,
                    "OLD_SPORT_RECORID", "");
            totalDistance = PreferenceHelper.getFloatPref(this,
                    "OLD_SPORT_DISTANCE", 0.0F);

            pace = PreferenceHelper.getFloatPref(this,
                    "OLD_SPORT_PACE", 0.0F);

            calories = PreferenceHelper.getFloatPref(this,
                    "OLD_SPORT_BURN", 0.0F);
            step = PreferenceHelper.getIntPref(this, "OLD_SPORT_STEP",
                    0);

            /**刷新界面，赋值状态*/
            timerEntity = new TimerEntity(PreferenceHelper.getLongPref(this,
                    "OLD_SPORT_TIME", 0L));
            // Pace is recomputed from the restored distance and time, replacing the saved pace
            // value.
            pace = calculator.calcPace(totalDistance, timerEntity.getTimeCount());
            timerEntity.setPace(pace);
            timerEntity.setBurn(calories);
            timerEntity.setDistance(totalDistance);

            CommonConstant.indexNone = PreferenceHelper.getIntPref(this,
                    "OLD_SPORT_UNIQUE_INDEX", -1);

            /**发送时间event到运动界面*/
            EventBus.getDefault().post(timerEntity);
            EventBus.getDefault().post(new RecordIdEvent(recordId));
            EventBus.getDefault().post(mapUpdateEvent);
            updateNotification();

        } else {
            mTts.playStartSound();
        }
        // Location updates start in both cases, and the first accepted fix then starts the timer.
        startLocationUpdates();
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * Reuses one VoiceEvent. Distance includes the pending step estimate, time is the count as
     * text, and pace is recomputed from these two values.
     */
    final void sendVoiceRemind(boolean isSporting) {
        Logger.d("@@", "playVoiceRemind");
        if (voiceEvent == null) {
            voiceEvent = new VoiceEvent();
        }
        voiceEvent.setBurn(calories);
        voiceEvent.setDistance(totalDistance + stepDistance + gapDistance);
        voiceEvent.setTime("" + timerEntity.getTimeCount());
        voiceEvent.setPace(calculator.calcPace(voiceEvent.getDistance(),
                timerEntity.getTimeCount()));
        voiceEvent.setIsSporting(isSporting);

        EventBus.getDefault().post(voiceEvent);
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    private void initSensor() {
        // The saved step length, default 60, replaces the field initializer of 80 during onCreate.
        this.stepLength = PreferenceHelper.getIntPref(this, "step_length_value", 60);

        mStepDetector = new StepDetector();
        mStepDetector.setup(this, this);
        mSensorManager = (SensorManager) this
                .getSystemService(Context.SENSOR_SERVICE);
        // FASTEST delivers samples at the highest rate the accelerometer supports.
        mSensorManager.registerListener(this, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 精确定位和粗略定位权限都未授予时返回true
     */
    private boolean lacksLocationPermission() {
        // Every location call in this class is guarded by this check.
        return ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * gps不可用期间由步数估算的距离
     */
    double stepDistance = 0D;

    private int lastStepMapCount = 0;

    /**
     * Used only in onStep, where each step adds stepLength times 0.01 to stepDistance.
     */
    private double stepLength = 80;
}
