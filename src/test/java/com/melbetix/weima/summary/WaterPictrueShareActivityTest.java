/*
 * Tests the photo-sharing screen from start to end. A run is stored through
 * SportSummaryActivityTest, the screen opens with the record, and a gallery pick and a crop are
 * simulated by answering the started activities with files written here. The overlays are then
 * toggled, a comment is typed, and the QQ share is awaited until ShareSDK's Platform.lastShare is
 * set. The ImageView shadow lets the cropped file show in the big picture view.
 */
package com.melbetix.weima.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.R;
import com.melbetix.weima.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

// its own sandbox (instrumentedPackages), so the ImageView shadow below is not mixed with views of earlier tests
@Config(shadows = WaterPictrueShareActivityTest.FileUriImageView.class, instrumentedPackages = "com.melbetix.weima.summary")
@RunWith(RobolectricTestRunner.class)
public class WaterPictrueShareActivityTest {

    /** The picked file is decoded into the view as a device would (Robolectric's ImageDecoder reads no file: URI). */
    @Implements(ImageView.class)
    public static class FileUriImageView extends org.robolectric.shadows.ShadowView {
        @RealObject
        ImageView view;

        @Implementation
        protected void setImageURI(Uri uri) {
            // A null URI clears the image. Otherwise the file at the URI's path is decoded; an
            // unreadable file yields a null bitmap.
            view.setImageBitmap(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    static void writeJpeg(File file) throws Exception {
        // Parent directories are created because the crop's output path may point into a directory
        // that does not exist yet.
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A solid-colour 300×200 bitmap is enough to produce a valid, non-empty JPEG.
        photo.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Pick a photo, crop it, switch the overlays on, add a comment and share the composed JPEG to QQ. */
    @Test
    public void pickedPhotoWithOverlaysAndCommentIsSharedAsJpeg() throws Exception {
        String id = "water-" + System.nanoTime();
        List<TrackEntity> tracks = new ArrayList<>();
        tracks.add(SportSummaryActivityTest.point(id, 0, 39.9000, 116.4000, 50, false));
        tracks.add(SportSummaryActivityTest.point(id, 300, 39.9010, 116.4010, 52, false));
        tracks.add(SportSummaryActivityTest.point(id, 600, 39.9020, 116.4005, 51, false));
        RecordEntity record = SportSummaryActivityTest.storeRun(id, 2000, 600, tracks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterPictrueShareActivity.class)
                .putExtra("recordEntity", record);
        WaterPictrueShareActivity activity = Robolectric.buildActivity(WaterPictrueShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity screen = shadowOf(activity);

        // the picker: from the gallery, then the crop writes the chosen part into the screen's file
        activity.findViewById(R.id.fl_camera).performClick();
        // Item 1 of the picker dialog is the gallery choice, which starts an activity for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The request code is pinned, because the screen matches the result by it.
        assertEquals(3868, pick.requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        // Returning the picked file's URI makes the screen start the crop activity next.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test writes a JPEG to the crop's output URI, as a crop app would.
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        // The result carries no data, so the screen must read the output file it chose.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pic_big).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_all_distance).getVisibility());
        // The distance overlay shows 2000 m as 2.00 km.
        assertEquals("2.00公里", text(activity, R.id.tv_distance_t));

        activity.findViewById(R.id.iv_time).performClick();
        activity.findViewById(R.id.iv_results).performClick();
        activity.findViewById(R.id.iv_locus).performClick();
        // The toggles, in order: time, results, track, and black/white text.
        activity.findViewById(R.id.iv_blak_writ).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time).getVisibility());
        // The time overlay shows the run's start time formatted by DateUtil.
        assertEquals(DateUtil.formatDateTime(record.getStartTime().getTime()), text(activity, R.id.tv_time));
        // 600 s is shown as 10:00, and 10 min over 2 km gives a 5:00 pace.
        assertEquals("10:00", text(activity, R.id.tv_time_t));
        assertEquals("5:00", text(activity, R.id.tv_space_t));
        // After the black/white toggle the distance text is opaque black.
        assertEquals(0xFF000000, ((TextView) activity.findViewById(R.id.tv_distance_t)).getCurrentTextColor());

        ((EditText) activity.findViewById(R.id.et_words)).setText("今天状态不错");
        // Reset so that only this click's share can end the wait below.
        Platform.lastShare = null;
        activity.findViewById(R.id.iv_qq).performClick();
        // The share arrives later, so the main looper is idled every 20 ms for up to 10 s. If it
        // never comes, shared stays null and the next assert throws.
        long giveUp = System.currentTimeMillis() + 10_000;
        while (Platform.lastShare == null && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        HashMap<String, Object> shared = Platform.lastShare;
        assertEquals(QQ.NAME, shared.get("platform"));
        assertEquals("今天状态不错", shared.get("text"));
        // The title comes from the share_title string resource, not from the run.
        assertEquals(activity.getString(R.string.share_title), shared.get("title"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream((String) shared.get("imagePath"))) {
            assertEquals(2, in.read(head));
        }
        // FF D8 is the JPEG start-of-image marker, so the shared file is the composed JPEG.
        assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
    }

    static String text(Activity activity, int id) {
        // Reads a TextView's current text as a plain string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
