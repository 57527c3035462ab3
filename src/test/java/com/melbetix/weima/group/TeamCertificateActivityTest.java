/*
 * Tests TeamCertificateActivity, which uploads three certificate photos for a team and then sends
 * the application, checked through the stub server. withPhotos opens the screen for a team id. For
 * each photo slot it taps the slot, chooses to pick and runs PhotoSteps with that slot's cropped
 * bytes. The first test removes a photo to see the three-photo rule, then checks the stored files,
 * the team's status and the result handed back. The second feeds bytes that do not decode into the
 * middle slot.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: a picture file that does not decode fails, as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamCertificateActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    /** The certificate screen with its three photos picked, the cropper writing these bytes for each. */
    private static TeamCertificateActivity withPhotos(int team, byte[]... crops) throws Exception {
        // The team id travels in the teamId extra, and setup brings the screen to resumed before
        // any click.
        TeamCertificateActivity activity = Robolectric.buildActivity(TeamCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamCertificateActivity.class).putExtra("teamId", team)).setup().get();
        int[] photos = {R.id.iv_cert_photo_1, R.id.iv_cert_photo_2, R.id.iv_cert_photo_3};
        // crops must hold at least three entries, used in slot order.
        for (int i = 0; i < photos.length; i++) {
            activity.findViewById(photos[i]).performClick();
            // Each slot tap opens a dialog whose choose entry leads to the picker dialog that
            // PhotoSteps then works.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_choose).performClick();
            PhotoSteps.pickFromGallery(activity, crops[i]);
        }
        return activity;
    }

    /** Three photos are uploaded together, then the application goes to the server; "返回" reports back. */
    @Test
    public void certifiesATeamWithThreePhotos() throws Exception {
        int leader = TeamTests.user("队长");
        int team = TeamTests.team(leader, "认证团", "chat-cert");
        TeamTests.signIn(leader);
        TeamCertificateActivity activity = withPhotos(team, PhotoSteps.PNG, PhotoSteps.PNG, PhotoSteps.PNG);
        activity.findViewById(R.id.iv_cert_photo_3).performClick();
        // Deleting the third photo leaves two, so the submit below must be refused with the
        // three-photo message.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_delete).performClick();
        activity.findViewById(R.id.btn_cert_submit).performClick();
        assertEquals("请选择三张认证照片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_cert_photo_3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_choose).performClick();
        // Picking again refills the third slot with the default bytes.
        PhotoSteps.pickFromGallery(activity);

        activity.findViewById(R.id.btn_cert_submit).performClick();
        // Waiting on status 2 on the server covers both the uploads and the application request.
        TeamTests.waitFor(() -> "2".equals(StubServer.team(team, leader).get("status").getAsString()));
        JsonObject held = StubServer.team(team, leader);
        for (int i = 1; i <= 3; i++) {
            // Each of cert_certUrl1 to cert_certUrl3 must name a file the server actually
            // received.
            assertNotNull(StubServer.file(held.get("cert_certUrl" + i).getAsString()));
        }
        // The dialog appears once the reply arrives, so the test waits for its positive button
        // before tapping it.
        TeamTests.waitFor(() -> activity.dialogBuilder.getPositiveButton() != null);
        activity.dialogBuilder.getPositiveButton().performClick();
        assertTrue(activity.isFinishing());
        // The screen finishes with result code 2 and refresh set to true.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("refresh", false));
    }

    /** A photo that does not decode is sent as it is, in its place, and the photos after it are sent too. */
    @Test
    public void sendsAPhotoThatDoesNotDecodeAsItIs() throws Exception {
        int leader = TeamTests.user("队长");
        int team = TeamTests.team(leader, "原图团", "chat-raw");
        TeamTests.signIn(leader);
        // UTF-8 text bytes, which do not decode as an image under native graphics.
        byte[] raw = "不是图片".getBytes("UTF-8");
        TeamCertificateActivity activity = withPhotos(team, PhotoSteps.PNG, raw, PhotoSteps.PNG);
        activity.findViewById(R.id.btn_cert_submit).performClick();
        TeamTests.waitFor(() -> "2".equals(StubServer.team(team, leader).get("status").getAsString()));
        JsonObject held = StubServer.team(team, leader);
        // The second upload is byte for byte what the cropper wrote, so it went unchanged, and the
        // third still arrived after it.
        assertArrayEquals(raw, StubServer.file(held.get("cert_certUrl2").getAsString()));
        assertNotNull(StubServer.file(held.get("cert_certUrl3").getAsString()));
    }
}
