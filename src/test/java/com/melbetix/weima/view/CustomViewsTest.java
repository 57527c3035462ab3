/*
 * Builds two custom views directly on the Robolectric application, with no activity.
 * RoundProgressBar is drawn into an offscreen bitmap, and TabChange takes its spacing from an
 * attribute set built in code.
 */
package com.melbetix.weima.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.melbetix.weima.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A ring whose maximum is zero still draws (its empty track). */
    @Test
    public void ringWithZeroMaxDraws() {
        RoundProgressBar ring = new RoundProgressBar(context);
        ring.setMax(0);
        ring.layout(0, 0, 200, 200);
        // There is no assertion: the test fails only if drawing with a maximum of 0 throws.
        ring.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    /** Tabs after the first stand apart by the spacing the layout gives. */
    @Test
    public void tabsKeepTheLayoutsSpacing() {
        // Pixel units are not scaled by density, so "12px" must come out as a margin of exactly
        // 12.
        TabChange tabs = new TabChange(context, Robolectric.buildAttributeSet().addAttribute(R.attr.tabItemSpacing, "12px").build());
        View first = new View(context);
        View second = new View(context);
        tabs.addTab(first);
        tabs.addTab(second);
        // The first tab keeps a left margin of 0, so the spacing goes only between tabs.
        assertEquals(0, ((LinearLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        assertEquals(12, ((LinearLayout.LayoutParams) second.getLayoutParams()).leftMargin);
    }
}
