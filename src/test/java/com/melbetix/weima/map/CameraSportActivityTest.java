/*
 * Drives the in-run camera screen end to end under Robolectric. It registers a back and a front
 * camera, saves a run record through SportDbManager, and opens CameraSportActivity with the run's
 * pace, distance, time and record id. It then steps through preview, auto-focus, tap focus, pinch
 * zoom, overlay styles, capture and two share paths. idleUntil pumps the main looper until a
 * condition holds, touch builds multi-pointer MotionEvents from flat x,y pairs, and sharing is
 * observed through the static Platform.lastShare.
 */
package com.melbetix.weima.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class CameraSportActivityTest {

    /**
     * Polls for at most 5 seconds, idling the main looper and sleeping 20 ms between checks, then
     * asserts the condition so that a timeout fails the test instead of passing quietly.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long giveUp = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static MotionEvent touch(int action, float... xy) {
        // xy holds one x,y pair per pointer, so four floats give two pointers; an odd trailing
        // value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow array order, matching the pointer index encoded in
            // ACTION_POINTER_DOWN below.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time, meta state, button state, device id, edge flags, source and flags
        // are all 0 and both precisions are 1; only the action and the pointer data vary.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** During a run: preview, focus, tap focus, pinch zoom, the four overlay styles, take, confirm and share. */
    @Test
    public void photoDuringRunIsTakenWithOverlayAndShared() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Both cameras are registered before setup, since the activity opens its camera while
        // starting.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        RecordEntity record = new RecordEntity();
        record.setRecordId("cam-" + System.nanoTime());
        record.setStartTime(new Date());
        record.setMileage(2000.0);
        // The record is saved so the screen can find the run by recordId; the same id must end the
        // shared link.
        SportDbManager.getInstance(RuntimeEnvironment.getApplication()).saveRecords(Collections.singletonList(record));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSportActivity.class)
                .putExtra("pace", "5:00").putExtra("distance", "2.00").putExtra("time", "10:00")
                .putExtra("recordId", record.getRecordId());
        CameraSportActivity activity = Robolectric.buildActivity(CameraSportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // preview on the back camera, focused once it starts
        Camera camera = activity.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_switch).getVisibility());
        // The auto-focus request only appears after looper work, so the test idles until the
        // shadow camera records it, then answers with success, after which the focus indicator is
        // hidden.
        idleUntil(() -> shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(View.INVISIBLE, activity.focusView.getVisibility());

        // tap to focus there: the indicator shows at the touch point
        View surface = activity.findViewById(R.id.camera_surface);
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 300));
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 300));
        surface.performClick();
        assertEquals(View.VISIBLE, activity.focusView.getVisibility());
        // The margins are the tap point minus 60 on each axis: 200 minus 60 gives 140, and 300
        // minus 60 gives 240.
        assertEquals(140, ((RelativeLayout.LayoutParams) activity.focusView.getLayoutParams()).leftMargin);
        assertEquals(240, ((RelativeLayout.LayoutParams) activity.focusView.getLayoutParams()).topMargin);
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());

        // pinch apart to three times the spacing: zoom in by two steps
        Camera.Parameters parameters = camera.getParameters();
        // zoom-supported and max-zoom are set as raw parameter keys so the screen's zoom code has
        // a range of 0 to 30, starting from zoom 0.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.setZoom(0);
        camera.setParameters(parameters);
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        // The second pointer goes down at index 1, which is encoded by shifting the index into the
        // action.
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
        // The spacing grows from 200 minus 100 = 100 to 350 minus 50 = 300.
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 300, 350, 300));
        assertEquals(2, camera.getParameters().getZoom());

        // the four overlay styles; the last one writes the run's figures in black beside its icon
        for (int i = 0; i < 4; i++) {
            // Each option must become selected and leave a drawable on previewView.
            activity.optionContainer.getChildAt(i).performClick();
            assertTrue(activity.optionContainer.getChildAt(i).isSelected());
            assertNotNull(activity.previewView.getDrawable());
        }
        // The composed overlay must be wider than the bare icon bitmap.
        assertTrue(activity.previewView.getDrawable().getIntrinsicWidth()
                > activity.loadBitmapResource(R.drawable.water_runninghei_h).getWidth());

        // take: the camera hands the frame over, a second press keeps it with the overlay and offers the share
        activity.findViewById(R.id.camera_take).performClick();
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.new PictureCallback().onPictureTaken(jpeg.toByteArray(), camera);
        // The second press uses up the captured photo, leaving capturedPhoto null, shows
        // photoLayout and opens the share dialog.
        activity.findViewById(R.id.camera_take).performClick();
        assertNull(activity.capturedPhoto);
        assertEquals(View.VISIBLE, activity.photoLayout.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // lastShare is static, so it is cleared first; otherwise a value left from an earlier
        // share could satisfy the checks.
        Platform.lastShare = null;
        GridView platforms = (GridView) dialog.getWindow().findViewById(R.id.share_gridView);
        // Item 0 of the share grid is QQ, as the platform assertion below requires.
        platforms.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, Object> shared = Platform.lastShare;
        assertEquals(QQ.NAME, shared.get("platform"));
        assertEquals(Platform.SHARE_IMAGE, shared.get("shareType"));
        File photo = new File((String) shared.get("imagePath"));
        // The image path must point to a non-empty file written from the photo.
        assertTrue(photo.length() > 0);
        assertTrue(!dialog.isShowing());

        // the share button shares the run link with the photo
        activity.findViewById(R.id.camera_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Wechat.NAME, Platform.lastShare.get("platform"));
        assertEquals("微马2.00KM,用时10:00,配速5:00", Platform.lastShare.get("text"));
        assertEquals(photo.getPath(), Platform.lastShare.get("imagePath"));
        assertTrue(((String) Platform.lastShare.get("url")).endsWith("recordId=" + record.getRecordId()));
    }
}
