/*
 * Draws the left axis's tick labels. It reuses the tick count, step, spacing and baseline that
 * AltitudeBarCharRightYAxis already holds, and changes only where the text is placed and how it is
 * aligned.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 左边Y竖
 * 速度刻度：与右边的高度刻度同一套刻度规则，文字靠右对齐
 */
public class AltitudeBarCharYAxis extends AltitudeBarCharRightYAxis {

    public AltitudeBarCharYAxis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AltitudeBarCharYAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AltitudeBarCharYAxis(Context context) {
        super(context);
    }

    @Override
    public void drawTickLabels(Canvas canvas) {
        // A new Paint is made on every draw, and its text size of 40 is in pixels, not scaled by
        // screen density.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Labels start at i = 1, so the baseline itself gets none; with tickCount 3 the labels
        // read averageStep times 1, 2 and 3, each tickSpacing higher than the last.
        for (int i = 1; i < tickCount + 1; i++) {
            // Right-aligned 5 px inside the right edge, so labels of any width end at the same x.
            canvas.drawText(String.valueOf(averageStep * i), getWidth() - 5, baselineY - tickSpacing * i, paint);
        }
    }
}
