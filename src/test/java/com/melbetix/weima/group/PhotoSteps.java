/*
 * Plays the photo picker flow for a screen whose picker dialog is already open. It taps the dialog
 * item and answers the gallery request with a cache file holding PNG. It then answers the crop
 * request by writing the wanted bytes to the output path that request names. Both answers go
 * through ShadowActivity.receiveResult, in the order the screen started the two requests, so the
 * screen's own result handling runs each time.
 */
package com.melbetix.weima.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Steps the team create and certificate tests share: a photo picked from the gallery and cropped, a chat login. */
final class PhotoSteps {
    /**
     * Decoded once from the Base64 text; used both as the gallery file and as the default cropped
     * result.
     */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /** With the picker dialog open: the gallery item, a picked image, then the cropper's result. */
    static void pickFromGallery(Activity activity) throws Exception {
        pickFromGallery(activity, PNG);
    }

    /** As above, the cropper writing these bytes. */
    static void pickFromGallery(Activity activity, byte[] cropped) throws Exception {
        // Item index 1 is taken as the gallery entry; the request it starts is the next one read
        // from the shadow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // A nanoTime suffix gives each pick its own cache file across calls.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        write(picked, PNG);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // Writing to the Uri the screen passed as the output extra puts the cropped bytes where
        // the screen will look for them.
        write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), cropped);
        // The crop result carries no data intent, so the screen must take the image from that
        // output file.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
