/*
 * Helpers shared by the account tests. until polls a condition while idling the main looper, so
 * work posted by a server answer or a worker thread gets to run, and nextStarted builds on it.
 * signIn puts a server account into the app the way a login does, and pickPicture answers the
 * avatar picker's gallery and crop requests.
 */
package com.melbetix.weima.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.function.BooleanSupplier;

/**
 * Waits of the account tests: the main looper is idled until an answer from the stand-in server
 * (or a worker thread) has arrived, for at most ten seconds.
 */
public final class ScreenWait {
    private ScreenWait() {
    }

    public static void until(BooleanSupplier done) {
        // The ten-second deadline is wall-clock time, not looper time, because the awaited answer
        // comes from another thread.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs whatever the other thread has posted, which is what can make the
            // condition true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the other thread time to run instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted together with the result, so callers see the state
        // after it was handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peeking waits without consuming; get then removes the intent, so a second call waits for
        // a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs a server account in as the app keeps it after login: app state and USERINFO pref. */
    public static UserInfo signIn(int userId) {
        StubServer.login(userId);
        UserInfo user = new Gson().fromJson(StubServer.getUser(userId), UserInfo.class);
        MelbeTixApplication.getInstance().setUserInfo(user);
        PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().toJson(user));
        return user;
    }

    /** Answers the picker's gallery request and the crop that follows with a small picture. */
    public static void pickPicture(Activity activity) throws Exception {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item 1 of the latest alert dialog is expected to start the gallery request read
        // next.
        shadowOf(picker).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request names its output file in the output extra. Writing an 8x8 PNG there,
        // after creating the parent directories, gives the activity a real image to read once
        // RESULT_OK is returned.
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }
}
