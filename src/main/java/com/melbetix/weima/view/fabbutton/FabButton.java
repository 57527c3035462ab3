/*
 * Draws a single stroked arc that grows clockwise from the top. Each setProgress call stores the
 * value and redraws, and the sweep is progress as a share of MAX times 360 degrees.
 */
package com.melbetix.weima.view.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 长按暂停按钮外圈的进度环；进度满 150 (按住约 1.5 秒) 时画满一圈
 */
public class FabButton extends View {
    private static final int MAX = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.parseColor("#fe7327"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the 8 px stroke, so the ring's outer edge stays inside the
        // view and is not clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 starts at twelve o'clock. Progress 75 sweeps 360·75/150 = 180 degrees, half a ring;
        // the float maths keeps fractions. Nothing clamps progress.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
