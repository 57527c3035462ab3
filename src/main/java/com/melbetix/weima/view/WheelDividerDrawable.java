/*
 * Draws the wheel's two horizontal divider lines at the top and bottom edges of its selected area,
 * using the wheel's divider paint.
 */
package com.melbetix.weima.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
    final MyWheelView wheel;

    WheelDividerDrawable(MyWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        // Each line covers the middle two thirds of the view width, from one sixth to five sixths,
        // so a 600 px wide wheel gets lines from x=100 to x=500.
        canvas.drawLine(1 * wheel.viewWidth / 6, wheel.getSelectedAreaBorder()[0], 5 * wheel.viewWidth / 6, wheel.getSelectedAreaBorder()[0], wheel.dividerPaint);
        canvas.drawLine(1 * wheel.viewWidth / 6, wheel.getSelectedAreaBorder()[1], 5 * wheel.viewWidth / 6, wheel.getSelectedAreaBorder()[1], wheel.dividerPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * setAlpha and setColorFilter have no effect, and opacity is reported as PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
