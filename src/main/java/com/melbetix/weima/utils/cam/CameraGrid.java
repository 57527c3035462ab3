/*
 * Draws a rule-of-thirds guide over the view: two vertical and two horizontal translucent white
 * lines at one and two thirds of the width and height. setShowGrid(false) hides them from the next
 * draw on. Each draw also records how much taller than wide the view is, and getTopWidth returns
 * that value.
 */
package com.melbetix.weima.utils.cam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @描述 参考线
 */
public class CameraGrid extends View {
    private Paint gridPaint;
    private int topWidth = 0;
    private boolean showGrid = true;

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraGrid(Context context) {
        this(context, null);
    }

    private void initPaint() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setAlpha(120);
        gridPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Example: a view 1080 wide and 1440 high gives topWidth 360. A square or wide view keeps
        // the previous value, which is 0 before the first draw.
        if (width < height) {
            topWidth = height - width;
        }

        if (showGrid) {
            canvas.drawLine(width / 3, 0, width / 3, height, gridPaint);
            canvas.drawLine(width * 2 / 3, 0, width * 2 / 3, height, gridPaint);

            canvas.drawLine(0, height / 3, width, height / 3, gridPaint);
            canvas.drawLine(0, height * 2 / 3, width, height * 2 / 3, gridPaint);
        }
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public int getTopWidth() {
        return topWidth;
    }
}
