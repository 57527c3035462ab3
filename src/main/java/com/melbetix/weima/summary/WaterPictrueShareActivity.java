/*
 * Lets the user put a camera or gallery photo, cropped to 3:2, behind overlays of one run's
 * figures, then shares a JPEG of the framed area to a chosen platform. onCreate reads the record
 * and its track points, starts a Baidu map centred on the first point and wires the views. When
 * the map loads, MapLoadedListener calls plotTrack, which turns the points into screen pixels for
 * the track overlay. A picked photo passes through cropPhoto and onActivityResult to showPhoto,
 * which enables the four style toggles; each toggle flips a flag and reapplies its update method.
 * Sharing captures shareContainer's drawing cache on the main thread, saves it on ShareTask's
 * thread and hands the file to ShareResultHandler.
 */
package com.melbetix.weima.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.utils.DateUtil;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.view.MyImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class WaterPictrueShareActivity extends BasicActivity implements View.OnClickListener {
    private RecordEntity recordEntity;
    /**
     * Mileage divided by 1000 and formatted by CommonConstant.twoDecimalFormat; e.g. a mileage of
     * 5234 becomes 5.234 before formatting.
     */
    private String distanceKm;
    private List<TrackEntity> tracks;
    private int screenWidth;
    /**
     * Selects the black text and dark icon variants for every overlay; false uses white text.
     * resetState leaves it unchanged.
     */
    private boolean blackWriting = false;
    private boolean pendingFlag = false;
    private boolean timeShown = false;

    private ImageView closeButton;
    private FrameLayout cameraButton;
    /**
     * Package-private so ShareResultHandler can destroy its drawing cache; its on-screen content
     * is exactly what gets shared.
     */
    FrameLayout shareContainer;
    private EditText commentEdit;
    private ImageView bigPicView;
    private ImageView smallPicView;
    private ImageView logoView;
    private LinearLayout distanceLayout;
    private ImageView distanceIconView;
    private TextView distanceValueText;
    private ImageView paceIconView;
    private TextView paceValueText;
    private ImageView timeIconView;
    private TextView timeValueText;
    private ImageView blackWritingButton, timeButton, resultsButton, locusButton;
    private TextView timeOverlayText;
    private MyImageView trackImageView;
    private TextView cityText;
    private UploadManager photoPicker;

    /**
     * Points at the crop output file before the crop has finished, so showPhoto checks that the
     * file is non-empty before using it.
     */
    private Uri photoUri = null;
    private boolean resultsShown = false;
    private boolean locusShown = false;
    /**
     * Package-private for MapLoadedListener; plotTrack sets it to null once the points are
     * computed.
     */
    BaiduMap baiduMap;
    /**
     * Null until the map has loaded and plotTrack has run; it is handed to trackImageView as is,
     * including while still null.
     */
    private List<Point> screenPoints;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_activity);
        // loadRecord must run first: initViews reads distanceKm, and initBaiduMap needs tracks.
        loadRecord();
        initViews();
        // setOnClickListener in initViews makes the toggles clickable, so they are switched off
        // again until a photo is shown.
        setButtonsClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 3866 reads the picker's result file and 3868 reads the returned content URI; both
            // start a crop, whose result comes back as request 3.
            case 3866:
                // The camera writes into the picker's file; no file (cancelled) leaves photoUri unchanged.
                File shot = photoPicker.getResultFile(requestCode, resultCode, intent);
                if (shot != null) photoUri = cropPhoto(Uri.fromFile(shot));
                break;
            case 3868:
                // A cancelled pick returns a null intent, which leaves photoUri unchanged;
                // resultCode is not checked.
                if (intent != null) photoUri = cropPhoto(intent.getData());
                break;
            case 3:
                // Runs for any result code; showPhoto does nothing when the crop left the output
                // file empty or missing.
                showPhoto();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Read once for all cases but used only by the share buttons; it stays null when the edit
        // box has no text object.
        String comment = null;
        if (commentEdit.getText() != null) {
            comment = commentEdit.getText().toString();
        }
        switch (v.getId()) {
            case R.id.iv_close:
                resetState();
                break;
            case R.id.fl_camera:
                // Created on first use and reused, so onActivityResult can ask the same picker for
                // its result file.
                if (photoPicker == null) {
                    photoPicker = new UploadManager(this, "图片选择");
                }
                photoPicker.showPickDialog();
                break;
            case R.id.iv_blak_writ:
                blackWriting = !blackWriting;
                // A colour change affects every overlay, so everything is restyled, not just one
                // element.
                refreshViews();
                break;
            case R.id.iv_time:
                timeShown = !timeShown;
                updateTimeStyle();
                break;
            case R.id.iv_results:
                resultsShown = !resultsShown;
                updateResultsStyle();
                break;
            case R.id.iv_locus:
                locusShown = !locusShown;
                updateLocusStyle();
                // The city label follows the track toggle, so both are refreshed together.
                updateCityStyle();
                break;
            case R.id.iv_weixin:
                startShare(Wechat.NAME, comment);
                break;
            case R.id.iv_pengyouquan:
                startShare(WechatMoments.NAME, comment);
                break;
            case R.id.iv_shoucang:
                startShare(WechatFavorite.NAME, comment);
                break;
            case R.id.iv_qq:
                startShare(QQ.NAME, comment);
                break;
            case R.id.iv_qzone:
                startShare(QZone.NAME, comment);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startShare(String platform, String comment) {
        // The loading indicator shown here is dismissed by ShareResultHandler when the saved image
        // is dispatched.
        showLoading();
        // The ShareTask constructor runs on this thread and captures the container, so the
        // snapshot is taken before the background save starts.
        new ShareTask(platform, comment).start();
    }

    private void loadRecord() {
        // The launching intent must carry a serializable "recordEntity" extra; there is no
        // fallback when it is missing.
        recordEntity = (RecordEntity) getIntent().getExtras().getSerializable("recordEntity");
        distanceKm = CommonConstant.twoDecimalFormat.format(recordEntity.getMileage() / 1000.0);
        // Tracks are read synchronously on the main thread, before any view is set up.
        tracks = SportDbManager.getInstance(this).listTracksByRecordId(recordEntity.getRecordId());
        // The map is centred on tracks.get(0), so the record needs at least one track point here.
        initBaiduMap();
    }

    private void initViews() {
        initToolbar("分享好友");
        closeButton = (ImageView) findViewById(R.id.iv_close);
        shareContainer = (FrameLayout) findViewById(R.id.fl_all_pic);
        // shareContainer is assigned first because resizeMapContainer sets its layout params.
        resizeMapContainer();
        cameraButton = (FrameLayout) findViewById(R.id.fl_camera);
        bigPicView = (ImageView) findViewById(R.id.iv_pic_big);
        smallPicView = (ImageView) findViewById(R.id.iv_pic_small);
        logoView = (ImageView) findViewById(R.id.iv_haopeng_logo);
        timeOverlayText = (TextView) findViewById(R.id.tv_time);
        timeIconView = (ImageView) findViewById(R.id.iv_time_p);
        timeValueText = (TextView) findViewById(R.id.tv_time_t);
        distanceLayout = (LinearLayout) findViewById(R.id.ll_all_distance);
        distanceIconView = (ImageView) findViewById(R.id.iv_distance_p);
        distanceValueText = (TextView) findViewById(R.id.tv_distance_t);
        paceIconView = (ImageView) findViewById(R.id.iv_space_p);
        paceValueText = (TextView) findViewById(R.id.tv_space_t);
        TextView sportsRecorderText = (TextView) findViewById(R.id.tv_sports_d);
        blackWritingButton = (ImageView) findViewById(R.id.iv_blak_writ);
        timeButton = (ImageView) findViewById(R.id.iv_time);
        resultsButton = (ImageView) findViewById(R.id.iv_results);
        locusButton = (ImageView) findViewById(R.id.iv_locus);
        commentEdit = (EditText) findViewById(R.id.et_words);
        commentEdit.setTextColor(Color.parseColor("#999999"));
        trackImageView = (MyImageView) findViewById(R.id.iv_guiji);
        cityText = (TextView) findViewById(R.id.tv_city);
        trackImageView.setScale(100f, 100f);
        closeButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        blackWritingButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
        locusButton.setOnClickListener(this);
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_qzone).setOnClickListener(this);
        findViewById(R.id.iv_pengyouquan).setOnClickListener(this);
        findViewById(R.id.iv_shoucang).setOnClickListener(this);
        // The label is the sports_recorder string, the distance and the unit string, joined with
        // no spaces.
        sportsRecorderText.setText(getResources().getString(R.string.sports_recorder) + distanceKm + getResources().getString(R.string.unit));
        distanceValueText.getPaint().setFakeBoldText(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPhoto() {
        // The Uri is converted to a java.net.URI to build a File; cropPhoto always produces a
        // file: Uri, which File(URI) requires.
        try {
            if (photoUri != null) {
                File file = new File(new URI(photoUri.toString()));
                // A zero length also covers a missing file, so a cancelled or failed crop returns
                // here and leaves the screen unchanged.
                if (photoUri == null || file.length() == 0) {
                    return;
                }
                // Once a photo is shown, the logo and distance overlay always appear; the camera
                // button is locked until iv_close runs resetState.
                updateDistanceStyle();
                bigPicView.setImageURI(photoUri);
                bigPicView.setVisibility(View.VISIBLE);
                smallPicView.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                cameraButton.setClickable(false);
                setButtonsClickable(true);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void resetState() {
        // Brings the screen back to its no-photo state: the camera button works again and the
        // style toggles are locked.
        cameraButton.setClickable(true);
        setButtonsClickable(false);
        closeButton.setVisibility(View.GONE);
        bigPicView.setVisibility(View.GONE);
        bigPicView.setImageBitmap(null);
        smallPicView.setVisibility(View.VISIBLE);
        timeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_h));
        resultsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_results_h));
        locusButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_track_h));
        logoView.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        // The flags are cleared before the update methods run so that each one takes its hidden
        // branch; blackWriting and photoUri keep their values.
        resultsShown = false;
        locusShown = false;
        timeShown = false;
        trackImageView.setVisiblePoints(locusShown, screenPoints);
        updateTimeStyle();
        updateResultsStyle();
        updateCityStyle();
    }

    private void updateDistanceStyle() {
        // Logo and distance are always shown here; only the logo, icon and text colour depend on
        // blackWriting.
        if (!blackWriting) {
            logoView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_logo_a));
            logoView.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            distanceValueText.setText(distanceKm + getResources().getString(R.string.unit));
            distanceIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_running_b));
            distanceValueText.setTextColor(Color.WHITE);
        } else if (blackWriting) {
            logoView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_logo_b));
            distanceIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_runninghei_h));
            logoView.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            distanceValueText.setText(distanceKm + getResources().getString(R.string.unit));
            distanceValueText.setTextColor(Color.BLACK);
        }
    }

    private void updateTimeStyle() {
        // The stamp is the record's start time, formatted by DateUtil.
        String timeFormat = DateUtil.formatDateTime(recordEntity.getStartTime().getTime());
        // The three branches cover every flag combination: shown in white, shown in black, or
        // hidden with the button back to its unpressed icon.
        if (!blackWriting && timeShown) {
            timeOverlayText.setVisibility(View.VISIBLE);
            timeOverlayText.setText(timeFormat);
            timeOverlayText.setTextColor(Color.WHITE);
            timeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_press));
        } else if (blackWriting && timeShown) {
            timeOverlayText.setVisibility(View.VISIBLE);
            timeOverlayText.setText(timeFormat);
            timeOverlayText.setTextColor(Color.BLACK);
            timeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_press));
        } else if (!timeShown) {
            timeOverlayText.setVisibility(View.GONE);
            timeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_h));
        }
    }

    private void updateResultsStyle() {
        // Both strings are formatted on every call, including when the results are about to be
        // hidden.
        String timeCost = SportMathUtils.formatDuration(recordEntity.getTimeCost());
        String pace = SportMathUtils.formatPace(recordEntity.getPace());
        if (!blackWriting && resultsShown) {
            timeIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_b_p));
            timeValueText.setText(timeCost);
            timeValueText.setTextColor(Color.WHITE);
            paceIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_speed_b));
            resultsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_results_press));
            paceValueText.setText(pace);
            paceValueText.setTextColor(Color.WHITE);
        } else if (blackWriting && resultsShown) {
            timeIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_time_time_h));
            timeValueText.setText(timeCost);
            timeValueText.setTextColor(Color.BLACK);
            paceIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_speed2_h));
            resultsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_results_press));
            paceValueText.setText(pace);
            paceValueText.setTextColor(Color.BLACK);
        } else if (!resultsShown) {
            timeIconView.setImageDrawable(null);
            timeValueText.setText(null);
            paceIconView.setImageDrawable(null);
            paceValueText.setText(null);
            resultsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_results_h));
        }
    }

    private void updateLocusStyle() {
        // The flag and the current points go to MyImageView together, so a toggle before the map
        // loads passes null points.
        trackImageView.setVisiblePoints(locusShown, screenPoints);
        if (locusShown) {
            locusButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_track_press));
        } else if (!locusShown) {
            locusButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.water_track_h));
        }
    }

    private void updateCityStyle() {
        // With no location known, nothing changes, so the city label keeps whatever visibility and
        // text it had.
        if (MelbeTixApplication.getInstance().getLocation() == null)
            return;
        String currentCity = MelbeTixApplication.getInstance().getLocation().getCity();
        if (locusShown && !blackWriting) {
            cityText.setText(currentCity);
            cityText.setTextColor(Color.WHITE);
            cityText.setVisibility(View.VISIBLE);
        } else if (locusShown && blackWriting) {
            cityText.setText(currentCity);
            cityText.setTextColor(Color.BLACK);
            cityText.setVisibility(View.VISIBLE);
        } else if (!locusShown) {
            cityText.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // Only the colour-dependent overlays are reapplied; the track's visibility stays as set
        // and only its point colour follows blackWriting.
        updateTimeStyle();
        updateDistanceStyle();
        updateResultsStyle();
        updateCityStyle();
        trackImageView.setBlackPoints(blackWriting, screenPoints);
    }

    /**
     * Takes a boxed Boolean; every caller here passes a literal true or false.
     */
    private void setButtonsClickable(Boolean clickable) {
        blackWritingButton.setClickable(clickable);
        timeButton.setClickable(clickable);
        resultsButton.setClickable(clickable);
        locusButton.setClickable(clickable);
    }

    private String saveScreenshot(Bitmap bitmap) {
        // The bitmap is the container's drawing cache, built on the main thread by ShareTask.
        // ShareResultHandler destroys that cache after dispatching the share.
        File image = createImageFile(this);
        saveBitmap(image, bitmap);
        // Returns null when the file is missing after the write, for example when saveBitmap
        // failed before creating the file.
        return image.exists() ? image.getPath() : null;
    }

    private Bitmap captureShareBitmap() {
        // Must run on the main thread; the cache is built from what the container currently
        // displays.
        shareContainer.setDrawingCacheEnabled(true);
        return shareContainer.getDrawingCache();
    }

    private Uri cropPhoto(Uri uri) {
        // The output file is chosen before the crop activity runs, so the path is known when the
        // result arrives.
        File imageFile = createImageFile(this);
        Uri imageUri = Uri.fromFile(imageFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.setDataAndType(uri, "image/*");
        // An aspect of 3 by 2 makes the crop area 3:2.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("output", imageUri);
        intent.putExtra("noFaceDetection", true);
        // With return-data false the crop writes only to the output file and returns no bitmap in
        // the intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
        // Returned at once and stored as photoUri; the file only gets content when the crop
        // succeeds.
        return imageUri;
    }

    private File createImageFile(Context context) {
        // Everything is written under WeiMa/Image/ on external storage; the directory is created
        // when missing.
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeiMa/Image/";
        // The file name comes from SportMathUtils.formatDuration of the current time in
        // milliseconds, so two calls that format to the same string get the same file.
        String imagePath = rootDir + SportMathUtils.formatDuration(System.currentTimeMillis()) + ".jpg";

        File file = new File(rootDir);
        if (!file.exists()) file.mkdirs();

        File imageFile = new File(imagePath);
        // An existing file of that name is deleted and recreated empty, so a new image overwrites
        // it. A new name is only returned as a path; nothing is created on disk.
        if (imageFile.exists()) {
            try {
                imageFile.delete();
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }


    private void resizeMapContainer() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives a width of 1057 and a height of (int)(1057 ×
        // 0.6677) = 705.
        int containerWidth = screenWidth - 23;
        int containerHeight = (int) (containerWidth * 0.6677);
        // LinearLayout params replace the container's params, so its parent in water_activity has
        // to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        shareContainer.setLayoutParams(params);
    }

    private void saveBitmap(File file, Bitmap bitmap) {
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 80, written through a buffered stream to the given file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // The bitmap is the container's drawing cache and is recycled after a successful
            // write. If an exception occurs earlier, it is only printed and the bitmap is left as
            // is.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initBaiduMap() {
        MapView mapView = (MapView) findViewById(R.id.baidu_map);
        baiduMap = mapView.getMap();
        // Centres on the first track point at zoom 18; plotTrack later converts every point using
        // the projection of this view.
        MapStatus mapStatus = new MapStatus.Builder()
                .target(new LatLng(tracks.get(0).getLatitude(), tracks.get(0).getLongitude()))
                .zoom(18f).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The callback fires once the map has drawn, when getProjection can map coordinates to
        // pixels.
        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
    }

    void plotTrack(Projection proj) {
        // A missing projection or an empty track leaves screenPoints null.
        if (proj == null || tracks == null || tracks.size() <= 0) {
            return;
        }
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            double latitude = tracks.get(i).getLatitude();
            double longitude = tracks.get(i).getLongitude();
            // Each point becomes pixel coordinates relative to the map view at its current centre
            // and zoom; e.g. the first track point maps to the view's centre.
            Point screenPoint = proj.toScreenLocation(new LatLng(latitude, longitude));
            points.add(screenPoint);
        }
        screenPoints = points;
        // Removing the callback, clearing the map and dropping the reference makes the conversion
        // run once; the map is not used again after this.
        baiduMap.setOnMapLoadedCallback(null);
        baiduMap.clear();
        baiduMap = null;
    }


    /**
     * Captures the screenshot on the main thread when created, saves it off the main thread, then
     * posts the result to shareHandler.
     */
    private class ShareTask extends Thread {
        private String platform;
        private String comment;
        /**
         * Captured by the constructor on the thread that creates the task.
         */
        private Bitmap bitmap;

        public ShareTask(String platform, String comment) {
            this.platform = platform;
            this.comment = comment;
            this.bitmap = captureShareBitmap();
        }

        @Override
        public void run() {
            super.run();
            // Saves the image and recycles the bitmap off the main thread; picPath is null when
            // the file could not be written.
            String picPath = saveScreenshot(bitmap);
            // The message goes to shareHandler, so the share itself is dispatched on the main
            // thread.
            Message msg = shareHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("picPath", picPath);
            data.putString("platform", platform);
            data.putString("text", comment);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Created while the activity object is being built on the main thread, so the handler is bound
     * to the main looper.
     */
    Handler shareHandler = new ShareResultHandler(this);

}
