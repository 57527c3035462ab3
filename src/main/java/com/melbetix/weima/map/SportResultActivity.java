/*
 * Shows the summary of a finished workout loaded from the local database by record id, and draws
 * its route on a Baidu map when the first track point passes the GeofenceUtils check, or on a
 * Google map otherwise. onCreate loads the record and its track points and picks the map, then
 * initViews fills the text fields and sets up only that one map. The Baidu route is drawn at once,
 * while the Google route waits for onMapReady, since drawTrack needs the GoogleMap instance.
 * drawTrack stores the converted points, bounding box, center and span in fields. The save,
 * discard and share steps are handed to separate listener and callback classes built with this
 * activity.
 */
package com.melbetix.weima.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.GoogleMapHelper;
import com.melbetix.weima.helper.MapUtils;
import com.melbetix.weima.summary.ShareHelper;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.utils.SportRecordUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.utils.geofence.GeofenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 运动结果界面
 *
 */
public class SportResultActivity extends BasicActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Singleton database access, used once in onCreate to load the record and its tracks.
     */
    SportDbManager database;

    /**
     * Singleton that saves the record; its result comes back through ResultUploadCallback.
     */
    SportRecordUtils uploader;

    /**
     * Dialog created in onCreate and reused by showDiscardDialog; showSharePrompt replaces it with
     * a fresh instance.
     */
    MaterialDialog dialog;

    private Toolbar toolbar;

    private String location;

    /**
     * Static, so one handler is shared by every instance of this activity; drawTrack uses it to
     * delay the Baidu map fit.
     */
    static Handler uiHandler = new ResultHandler();

    //积分
    private TextView rewardView;
    //运动用时
    private TextView timeView;
    //跑步距离
    private TextView distanceView;
    //配速
    private TextView paceView;
    private TextView recordView;
    // 地址
    private TextView locationView;

    private double distance;

    private SupportMapFragment googleMapFragment;

    GoogleMap googleMap;

    private List<LatLng> googlePoints;

    private FrameLayout googleMapLayout;

    /**
     * Bounding box of the drawn points, in the coordinate system of whichever map is shown. All
     * four start at 0, and drawTrack treats a minLatitude of 0 as "not yet set".
     */
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

    /**
     * Midpoint of the bounding box, filled in by drawTrack.
     */
    double centerLongitude;
    double centerLatitude;

    /**
     * Height and width of the bounding box in degrees, filled in by drawTrack.
     */
    double latSpan;
    double lngSpan;

    /**
     * Raw stored track points for the record, in recorded order; index 0 is the start and the last
     * index is the end.
     */
    private List<TrackEntity> tracks;

    /**
     * Stays true when no RECORD_ID extra is given, so the Baidu branch is the default.
     */
    boolean inChina = true;

    private MapView baiduMapView;

    BaiduMap baiduMap;

    private UiSettings baiduUiSettings;

    private FrameLayout baiduMapLayout;

    /**
     * The track points after GPS-to-Baidu conversion; filled only on the Baidu path.
     */
    private List<com.baidu.mapapi.model.LatLng> baiduPoints;

    String recordId;

    RecordEntity record;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_result_activity);
        database = SportDbManager.getInstance(SportResultActivity.this);
        uploader = SportRecordUtils.getInstance(this);
        dialog = new MaterialDialog(this);
        if (getIntent() != null && getIntent().hasExtra("RECORD_ID")) {
            recordId = getIntent().getStringExtra("RECORD_ID");
            // Record and tracks are read from the database in memory before any view is built, so
            // initViews can use them directly.
            record = database.findRecordById(recordId);
            tracks = database.listTracksByRecordId(recordId);

            distance = record.getMileage();
            // Only the first track point decides the map provider for the whole route. The "" +
            // double concatenation is parsed back as a float, so the check runs at float
            // precision.
            inChina = GeofenceUtils.contains(Float.parseFloat("" + tracks.get(0).getLatitude()),
                    Float.parseFloat("" + tracks.get(0).getLongitude()));

            Logger.t("SportResultActivity").d("SportResultActivity.isChina: " + inChina);
        }
        if (getIntent() != null && getIntent().hasExtra("location")) {
            location = getIntent().getStringExtra("location");
        }

        toolbar = initToolbar(getResources().getString(R.string.sport_result), false);
        toolbar.setNavigationIcon(R.drawable.icon_runningover_ashbin);
        // The navigation icon acts as a discard button; its click handling is in
        // ResultDiscardClickListener.
        toolbar.setNavigationOnClickListener(new ResultDiscardClickListener(this));

        // This loading indicator is dismissed in onResume.
        showLoading();
        initViews();
    }

    private void initViews() {
        locationView = (TextView) findView(R.id.textLocation);
        rewardView = (TextView) findView(R.id.textReward);
        timeView = (TextView) findView(R.id.textTime);
        distanceView = (TextView) findView(R.id.textDistance);
        paceView = (TextView) findView(R.id.textPace);
        recordView = (TextView) findView(R.id.textRecord);
        findViewWithClick(R.id.saveAndUpload, this);
        googleMapLayout = (FrameLayout) findView(R.id.googleMapLayout);
        baiduMapLayout = (FrameLayout) findView(R.id.baiduMapLayout);

        recordView.setText("积分将会在记录上传后显示");

        if (!TextUtils.isEmpty(location)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(location);
        }

        if (!TextUtils.isEmpty(record.getTimeCost() + "")) {
            timeView.setText(SportMathUtils.formatDuration(record.getTimeCost()));
        }

        if (!TextUtils.isEmpty(record.getMileage() + "")) {
            // Mileage is divided by 1000 before formatting, e.g. 5234 becomes 5.234 and is then
            // passed to the two-decimal formatter.
            distanceView.setText(CommonConstant.twoDecimalFormat.format(record.getMileage() / 1000));
        }

        // A null pace falls back to the literal "00:00" instead of being formatted.
        paceView.setText(record.getPace() != null ? SportMathUtils.formatPace(record.getPace()) : "00:00");

        // Only one map is initialised. Baidu can draw immediately because its map object is
        // available at once. Google drawing is deferred to onMapReady.
        if (inChina) {
            baiduPoints = new ArrayList<>();
            initBaiduMap();
            drawTrack();
        } else {
            googlePoints = new ArrayList<>();
            initGoogleMap();
        }
    }

    final void showDiscardDialog() {
        dialog.setTitle(getResources().getString(R.string.result_dialog_title_1))
                .setMessage(getResources().getString(R.string.result_dialog_message_1))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), new ResultConfirmClickListener(SportResultActivity.this))
                .setNegativeButton(getResources().getString(R.string.cancel), new ResultShareClickListener(SportResultActivity.this)).show();
    }

    /**
     * Builds the point list for the active map and tracks the bounding box, then draws the route
     * with start and end markers. Example: points (30,120) and (31,121) give center (30.5,120.5)
     * and spans of 1 and 1. On the Baidu path the points are converted first, so the box is in
     * Baidu coordinates.
     */
    private void drawTrack() {
        double latitude;
        double longitude;

        int size = tracks.size();

        for (int i = 0; i < size; i++) {
            TrackEntity track = tracks.get(i);
            latitude = track.getLatitude();
            longitude = track.getLongitude();
            if (inChina) {
                com.baidu.mapapi.model.LatLng position = MapUtils.convertGpsToBaidu(new com.baidu.mapapi.model.LatLng(latitude, longitude));
                baiduPoints.add(position);
                latitude = position.latitude;
                longitude = position.longitude;

            } else {
                LatLng position = new LatLng(latitude, longitude);
                googlePoints.add(position);
                latitude = position.latitude;
                longitude = position.longitude;
            }
            // 尚未初始化边界时，以当前点作为边界
            if (minLatitude == 0) {
                minLatitude = latitude;
                minLongitude = longitude;
                maxLatitude = latitude;
                maxLongitude = longitude;
            } else {
                if (latitude < minLatitude) {
                    minLatitude = latitude;
                }
                if (latitude > maxLatitude) {
                    maxLatitude = latitude;
                }
                if (longitude < minLongitude) {
                    minLongitude = longitude;
                }
                if (longitude > maxLongitude) {
                    maxLongitude = longitude;
                }
            }
        }
        centerLongitude = (minLongitude + maxLongitude) * 0.5;
        centerLatitude = (minLatitude + maxLatitude) * 0.5;
        lngSpan = maxLongitude - minLongitude;
        latSpan = maxLatitude - minLatitude;

        if (inChina) {
            // The map fit runs one second later on the shared handler, after the overlook
            // animation below has started.
            uiHandler.postDelayed(new MapFitRunnable(this), 1000L);
            //添加俯视角度
            MapStatus mapStatus = new MapStatus.Builder().overlook(-30).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.animateMapStatus(mapStatusUpdate, 1000);
            MapUtils.drawPolyline(baiduMapView, baiduPoints, 10,
                    Color.parseColor("#fe7327"));
            // The start marker goes on element 0 and the end marker on the last element, so the
            // route needs at least one point here.
            MapUtils.addResourceMarkerToView(baiduMapView, baiduPoints.get(0), R.drawable.sport_map_startmarker_icon);
            MapUtils.addResourceMarkerToView(baiduMapView, baiduPoints.get(baiduPoints.size() - 1), R.drawable.sport_map_endmarker_icon);
        } else {
            GoogleMapHelper
                    .drawPolyline(googleMap, googlePoints, 10,
                            Color.parseColor("#fe7327"));
            GoogleMapHelper.addMarker(googleMap, googlePoints.get(0).latitude,
                    googlePoints.get(0).longitude,
                    R.drawable.sport_map_startmarker_icon);
            GoogleMapHelper.addMarker(googleMap,
                    googlePoints.get(googlePoints.size() - 1).latitude,
                    googlePoints.get(googlePoints.size() - 1).longitude,
                    R.drawable.sport_map_endmarker_icon);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int count = 0;

            // Only every tenth point goes into the bounds: with 25 points, indices 0, 10 and 20
            // are included, so the final point can lie outside the fitted area.
            for (int i = 0; i <= googlePoints.size() - 1; i += 10) {
                builder.include(googlePoints.get(i));
                count++;
            }
            // count is zero only when googlePoints is empty. Padding 0 lets the route touch the
            // map edges.
            if (count > 0 && googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 0));
                Logger.t("SportResultActivity").d("googleMap : " + 0);
            }

        }


    }

    private void initBaiduMap() {
        googleMapLayout.setVisibility(View.GONE);
        baiduMapLayout.setVisibility(View.VISIBLE);

        baiduMapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = baiduMapView.getMap();
        // Starts at zoom level 9 before drawTrack applies the tilt and the delayed fit.
        MapStatus mapStatus = new MapStatus.Builder().zoom(9).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduUiSettings = baiduMap.getUiSettings();
        baiduUiSettings.setZoomGesturesEnabled(true);
        baiduUiSettings.setScrollGesturesEnabled(true);
        baiduUiSettings.setRotateGesturesEnabled(true);
        baiduUiSettings.setCompassEnabled(true);
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    private void initGoogleMap() {
        googleMapLayout.setVisibility(View.VISIBLE);
        baiduMapLayout.setVisibility(View.GONE);
        // getMapAsync calls onMapReady with this activity as the callback, and onMapReady then
        // runs drawTrack. The guard skips the request once a map is already held.
        if (googleMap == null) {
            googleMapFragment = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.googleMap));
            googleMapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissLoading();
        // Baidu's MapView must receive the activity lifecycle calls. The null checks cover the
        // Google path, where baiduMapView is never assigned.
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baiduMapView != null) {
            // Location display is turned off before the MapView is destroyed.
            baiduMap.setMyLocationEnabled(false);
            baiduMapView.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveAndUpload:
                // The loading indicator stays up until the save finishes; onSaveFinished dismisses
                // it.
                showLoading();
                uploadRecord();
                break;
        }
    }

    /**
     * Entry point of the Google path: the track is drawn only after the map instance arrives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        drawTrack();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // For the back key, super is not called and false is returned, so the default back
        // handling is skipped and a toast is shown instead. Leaving is done through the toolbar
        // discard button or by saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.show(this, getResources().getString(R.string.sport_btn_back));
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    private void uploadRecord() {
        // ResultUploadCallback receives this activity so the save result can reach it;
        // onSaveFinished below dismisses loading, shows a message and closes the screen.
        uploader.saveRecord(record, new ResultUploadCallback(this));
    }

    // 上传保存完毕
    final void onSaveFinished() {

        dismissLoading();
        ToastUtils.show(this, R.string.result_dialog_message_3);
        finish();

    }

    void shareResult(Bitmap bmp) {
        // The share link carries this record's id as its recordId query parameter.
        String content = "http://share.example/SharePage/shareMySport.html?showModel=0&showBtn=1" + "&recordId=" + recordId;
        // The shared bitmap is compressed below 100 KB and saved; its path is returned.
        String imagePath = ImageUtils.compressBitmapToSize(bmp, 100);
        String title = MelbeTixApplication.getInstance().getUserInfo().getNickName();
        String summary = "微马" + CommonConstant.twoDecimalFormat.format(record.getMileage() / 1000)
                + "KM,用时" + SportMathUtils.formatDuration(record.getTimeCost())
                + ",配速" + SportMathUtils.formatPace(record.getPace()) + ",消耗"
                + CommonConstant.integerFormat.format(record.getKilocalorie()) + "大卡";
        // The avatar URL is used as the icon only when no compressed image path came back;
        // otherwise icon is null and the image is shared.
        String icon = TextUtils.isEmpty(imagePath) ? ApiEndpoints.avatarUrl : null;
        ShareHelper.shareViaOneKey(this, title, summary, imagePath, icon, content,
                new ShareResultListener(SportResultActivity.this));

    }

    final void showSharePrompt() {
        // A new dialog is built rather than reusing the one from onCreate, so the share prompt's
        // title, message and buttons stand on their own.
        dialog = new MaterialDialog(this);
        dialog.setTitle(getResources().getString(R.string.result_dialog_title_2))
                .setMessage(getResources().getString(R.string.result_dialog_message_2))
                .setPositiveButton(getResources().getString(R.string.dialog_ok_share),
                        new SnapshotClickListener(SportResultActivity.this))
                .setNegativeButton(getResources().getString(R.string.dialog_cancle_share),
                        new ResultSkipShareClickListener(SportResultActivity.this)).show();
    }


}
