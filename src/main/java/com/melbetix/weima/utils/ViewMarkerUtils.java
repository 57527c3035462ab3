/*
 * Static helpers that draw a view into a new ARGB_8888 bitmap, either measuring and laying it out
 * first or using the size it already has.
 */
package com.melbetix.weima.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders views into bitmaps: map marker icons from inflated layouts, and screenshots of a laid-out
 * screen.
 */
public class ViewMarkerUtils {

    /**
     * Measures and lays out a view that is not attached to a window, then draws it.
     */
    public static Bitmap toBitmap(View view) {
        // An UNSPECIFIED spec lets the view take its own wanted size, since a detached view has no
        // parent to size it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Layout is needed before drawing, or the view and its children have no bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return draw(view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap getBitmapFromView(View view) {
        return toBitmap(view);
    }

    /**
     * Draws a view at the size it already has on screen.
     */
    public static Bitmap captureLayout(View view) {
        return draw(view, view.getWidth(), view.getHeight());
    }

    private static Bitmap draw(View view, int width, int height) {
        // Width and height are raised to at least 1 because createBitmap rejects zero sizes; a
        // view not yet laid out yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
