/*
 * A Robolectric run that starts StubServer and creates SplashActivity, then lets three seconds of
 * main-looper time pass. It then builds whatever activity the splash started and prints every
 * visible, non-empty text in that screen's view tree. Nothing is asserted; the printed output is
 * the result.
 */
package com.melbetix.weima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (README): the stand-in server, then SplashActivity with its timer run; prints which
 * screen opened and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Prints whatever start returns, before any activity is built.
        System.out.println("Stand-in server: " + StubServer.start());
        // setup drives the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started: " + splash.getClass().getName());
        // The paused main looper runs delayed posts only when its clock is advanced; three seconds
        // covers timers up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Returns the earliest intent the splash started and removes it from the shadow's list, or
        // null if the splash started none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("No screen opened.");
            return;
        }
        // Loads the started class by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the same intent, so the screen sees its extras.
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Opened: " + screen.getName());
        if (printTexts(opened.getWindow().getDecorView()) == 0) {
            System.out.println("  (no text on screen)");
        }
    }

    private static int printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int printed = 0;
        // Buttons and edit fields are TextViews, so their texts count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            printed++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first, so texts print in child order and the count adds up across the
                // whole tree.
                printed += printTexts(group.getChildAt(i));
            }
        }
        return printed;
    }
}
