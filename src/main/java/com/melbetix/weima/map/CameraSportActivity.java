/*
 * Runs a camera preview during a run and turns a captured frame into a watermarked JPEG that can
 * be shared with the run's distance, time and pace. The camera opens in onResume and is released
 * in onPause. The SurfaceView may become ready before or after that, so openCamera and
 * surfaceCreated each attach the preview once the other half exists. PictureCallback keeps the
 * captured bytes in capturedPhoto. handleCapturedPhoto later drops them and restarts the preview,
 * or composes, saves and offers them for sharing. The listener classes receive this activity and
 * work through its package-private fields and methods.
 */
package com.melbetix.weima.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.PlatformActionListener;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.dialog.ShareDialog;
import com.melbetix.weima.summary.ShareHelper;
import com.melbetix.weima.utils.FileUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.utils.cam.CameraHelper;
import com.melbetix.weima.utils.cam.PhotoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运动中拍照：预览、拍照（再按一次确认，返回键放弃）、点按对焦、双指缩放、四种水印样式，确认后保存并分享
 */
public class CameraSportActivity extends BasicActivity implements SurfaceHolder.Callback {
    /** 水印样式：白色标志、黑色标志、白字成绩、黑字成绩 */
    static final int[] optionResIds = new int[]{R.drawable.water_logo_a, R.drawable.water_logo_b,
            R.drawable.water_running_b, R.drawable.water_runninghei_h};

    Camera camera;
    /**
     * Image bytes from the last shot, held until handleCapturedPhoto takes them and sets the field
     * back to null.
     */
    byte[] capturedPhoto;
    /**
     * Starts at -1, which is outside the index range of optionResIds.
     */
    int selectedOption = -1;
    ViewGroup optionContainer;
    ImageView previewView;
    View rootView;
    View focusView;
    ImageView photoView;
    View photoLayout;
    ShareDialog shareDialog;
    RecordEntity record;
    PlatformActionListener shareListener = new CameraShareListener(this);
    Handler shareHandler = new ShareResultHandler(this);

    float startX, startY, startDistance;
    int touchMode;

    private CameraHelper cameraHelper;
    /**
     * Index passed to cameraHelper.openCamera; switchCamera cycles it from 0 up to the camera
     * count minus one.
     */
    private int cameraId = 0;
    /**
     * Null until surfaceCreated runs and again after surfaceDestroyed; openCamera attaches the
     * preview only while it is set.
     */
    private SurfaceHolder surfaceHolder;
    private String pace, distance, time;
    /**
     * Null until handleCapturedPhoto saves a photo, so shareRecord passes no image path before
     * then.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_sport_activity);
        pace = getIntent().getStringExtra("pace");
        distance = getIntent().getStringExtra("distance");
        time = getIntent().getStringExtra("time");
        String recordId = getIntent().getStringExtra("recordId");
        // Without a recordId extra, record stays null.
        if (recordId != null) {
            record = SportDbManager.getInstance(this).findRecordById(recordId);
        }
        cameraHelper = new CameraHelper(this);
        rootView = findViewById(R.id.camera_root);
        focusView = findViewById(R.id.camera_focus);
        previewView = (ImageView) findViewById(R.id.camera_overlay);
        photoView = (ImageView) findViewById(R.id.camera_photo);
        photoLayout = findViewById(R.id.camera_photo_layout);
        optionContainer = (ViewGroup) findViewById(R.id.camera_options);
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            // Each child's listener is given that child's position in the container.
            optionContainer.getChildAt(i).setOnClickListener(new CameraOptionClickListener(this, i));
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnTouchListener(new ZoomTouchListener(this));
        surfaceView.setOnClickListener(new FocusClickListener(this));
        findViewById(R.id.camera_take).setOnClickListener(new TakePictureClickListener(this));
        findViewById(R.id.camera_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.camera_share).setOnClickListener(new ShareClickListener(this));
        View switchView = findViewById(R.id.camera_switch);
        switchView.setOnClickListener(new SwitchCameraClickListener(this));
        // The switch button appears only when both a front and a back camera exist, so switching
        // always has somewhere to go.
        switchView.setVisibility(cameraHelper.hasFrontCamera() && cameraHelper.hasBackCamera() ? View.VISIBLE : View.GONE);
        // 底栏吃掉点击，不落到预览上对焦
        findViewById(R.id.camera_bottom).setOnClickListener(new EmptyClickListener(this));
        photoLayout.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens with the current cameraId, so a switched camera is kept across pause and resume.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing in onPause frees the camera while this screen is not in front; the field goes
        // back to null.
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // With no cameras, camera stays null and no preview starts.
        if (cameraHelper.getCameraCount() == 0) {
            ToastUtils.showToast(this, "没有可用的相机");
            return;
        }
        try {
            camera = cameraHelper.openCamera(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // 预览和照片都取面积最大的尺寸
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            if (previewSizes != null && !previewSizes.isEmpty()) {
                Collections.sort(previewSizes, new SizeAreaComparator(this));
                parameters.setPreviewSize(previewSizes.get(0).width, previewSizes.get(0).height);
            }
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (pictureSizes != null && !pictureSizes.isEmpty()) {
                Collections.sort(pictureSizes, new SizeAreaOrderComparator(this));
                parameters.setPictureSize(pictureSizes.get(0).width, pictureSizes.get(0).height);
            }
            camera.setParameters(parameters);
            // Rotates only the displayed preview by 90 degrees; the picture data from the camera
            // is not rotated by this call.
            camera.setDisplayOrientation(90);
            // If the surface does not exist yet, surfaceCreated attaches it later and starts the
            // preview there.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
            focusCamera(this, camera);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "打开相机失败");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /** 切换前后摄像头 */
    void switchCamera() {
        releaseCamera();
        // Example: with two cameras, the id goes 0, 1, 0, and so on.
        cameraId = (cameraId + 1) % cameraHelper.getCameraCount();
        openCamera();
    }

    void onFocusSuccess() {
        focusView.setVisibility(View.INVISIBLE);
    }

    /** 整体自动对焦 */
    static void focusCamera(CameraSportActivity activity, Camera camera) {
        if (camera != null) {
            new AutoFocusThread(activity).start();
        }
    }

    /** 以预览上的一点为对焦和测光区域（相机坐标 -1000..1000）再对焦 */
    void focusAt(int x, int y) {
        Camera.Parameters parameters = camera.getParameters();
        // Maps view pixels onto the camera's -1000..1000 range. For a root width of 1080, x = 540
        // gives 0, and x = 0 gives -1000.
        int cx = x * 2000 / rootView.getWidth() - 1000;
        int cy = y * 2000 / rootView.getHeight() - 1000;
        // The rectangle is 200 units wide, centred on the tap and clipped to the range. For cx =
        // -1000, it runs from -1000 to -900.
        Rect area = new Rect(Math.max(cx - 100, -1000), Math.max(cy - 100, -1000),
                Math.min(cx + 100, 1000), Math.min(cy + 100, 1000));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1000));
        // A maximum of 0 means the camera does not support that kind of area, so the area list is
        // set only when one is allowed.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // Any running focus is cancelled before the new areas and mode are applied, and then a
        // fresh auto focus starts.
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        new AutoFocusThread(this).start();
    }

    /**
     * The event must hold at least two pointers, because pointer index 1 is read.
     */
    float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    void zoomBy(int step) {
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Clamped to the range 0 to getMaxZoom. For example, with a maximum of 30, zoom 29 and
        // step 5 give 30, and zoom 2 with step -5 gives 0.
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    Bitmap loadBitmapResource(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /** 图标加本次跑步的距离、用时、配速，dark 为黑字 */
    Bitmap createOptionBitmap(int resId, boolean dark) {
        Bitmap icon = loadBitmapResource(resId);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dark ? Color.BLACK : Color.WHITE);
        paint.setTextSize(36);
        String[] lines = new String[]{"距离 " + distance + " 公里", "用时 " + time, "配速 " + pace};
        int textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, (int) paint.measureText(line));
        }
        // The text starts 12 px after the icon and leaves 12 px at the right. Height covers three
        // 48 px lines: an icon of 100x100 with text 200 px wide gives a 324x144 bitmap.
        Bitmap result = Bitmap.createBitmap(icon.getWidth() + textWidth + 24,
                Math.max(icon.getHeight(), 48 * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(icon, 0, 0, null);
        for (int i = 0; i < lines.length; i++) {
            // Baselines fall at y = 40, 88 and 136.
            canvas.drawText(lines[i], icon.getWidth() + 12, 40 + 48 * i, paint);
        }
        return result;
    }

    /** 已拍的照片：discard 为 true 时放弃并回到预览，否则加上水印保存并弹出分享 */
    static void handleCapturedPhoto(CameraSportActivity activity, boolean discard) {
        byte[] data = activity.capturedPhoto;
        // The field is cleared first, so the same shot is handled only once.
        activity.capturedPhoto = null;
        if (discard) {
            // The camera stops its preview after taking a picture, so discarding must restart it.
            activity.camera.startPreview();
            return;
        }
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null for bytes it cannot decode.
        if (photo == null) {
            ToastUtils.showToast(activity, "拍照失败，请重试！");
            activity.camera.startPreview();
            return;
        }
        // A mutable copy is needed because Canvas can only draw into a mutable bitmap.
        Bitmap composed = photo.copy(Bitmap.Config.ARGB_8888, true);
        // Whatever drawable previewView shows at this point becomes the watermark; with none, the
        // photo is saved without a watermark.
        Drawable overlay = activity.previewView.getDrawable();
        if (overlay != null) {
            int height = composed.getHeight();
            // Bottom-left corner with a 16 px margin. For a photo 3000 px tall and an overlay of
            // 200x100, the bounds are (16, 2884, 216, 2984).
            overlay.setBounds(16, height - 16 - overlay.getIntrinsicHeight(), 16 + overlay.getIntrinsicWidth(), height - 16);
            overlay.draw(new Canvas(composed));
        }
        // The file name comes from the current time in milliseconds; JPEG quality is 90.
        File file = FileUtil.createRecordFile(activity, "IMG_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.saveJpegToFile(file, composed, 90);
        activity.photoPath = file.getPath();
        PhotoItem item = new PhotoItem(activity.photoPath, System.currentTimeMillis());
        activity.photoView.setImageBitmap(composed);
        activity.photoView.setVisibility(View.VISIBLE);
        activity.photoLayout.setVisibility(View.VISIBLE);
        activity.shareDialog = new ShareDialog(activity);
        activity.shareDialog.setItemClickListener(new SharePlatformItemClickListener(activity, item));
        activity.shareDialog.setCancelListener(new ShareDialogClickListener(activity));
        activity.shareDialog.setResetListener(new RetakeClickListener(activity, item));
    }

    /** 分享本次跑步的链接，拍过照则带上照片 */
    void shareRecord(RecordEntity record) {
        // Shares the run's distance, time and pace as text, with photoPath as the image when one
        // has been saved.
        ShareHelper.shareViaOneKey(this, getString(R.string.share_title),
                "微马" + distance + "KM,用时" + time + ",配速" + pace, photoPath, null,
                "http://share.example/SharePage/shareMySport.html?showModel=0&showBtn=1&recordId=" + record.getRecordId(),
                shareListener);
    }

    /** 拍下的照片先留着，等再按拍照键确认或返回键放弃 */
    class PictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Only stores the bytes; the preview stays stopped until handleCapturedPhoto restarts
            // it or the photo is saved.
            capturedPhoto = data;
        }
    }
}
