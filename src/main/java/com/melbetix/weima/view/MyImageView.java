/*
 * Draws a line through a list of points over the image, but only after drawing is switched on. The
 * two setters store the caller's point list and request a redraw. onDraw then calls
 * getProcessedPoints, which shifts that same list so its smallest x and y become zero and scales
 * it evenly toward the size given by setScale. Lines then join each point to the next. The points
 * are changed in place, so the caller's own list ends up translated and scaled.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MyImageView extends ImageView {
	private List<Point> points;
	private boolean blackStroke = false;
	private boolean drawEnabled = false;
	private float scaleX = 1;
	private float scaleY = 1;
	private List<Point> cachedPoints = new ArrayList<Point>();

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawEnabled) {
			drawLines(canvas);
		}
	}

	/**
	 * Joins each point to the next with a 4-pixel line, white unless setBlackPoints asked for
	 * black. Fewer than two points draws nothing.
	 */
	public void drawLines(Canvas canvas) {
		List<Point> processed = getProcessedPoints();
		Paint paint = new Paint();
		paint.setStrokeWidth(4);
		if (blackStroke) {
			paint.setColor(Color.BLACK);
		} else {
			paint.setColor(Color.WHITE);
		}
		if (processed != null && processed.size() > 0) {
			for (int i = 0; i < processed.size() - 1; i++) {
				canvas.drawLine(processed.get(i).x, processed.get(i).y,
						processed.get(i + 1).x, processed.get(i + 1).y, paint);
			}
		}
	}

	/**
	 * Returns the width and height of the box around the stored points, or null when there are
	 * none; for (3,5) and (10,1) the result is (7,4).
	 */
	public Point getBoundingSize() {
		int maxX, minX, maxY, minY;
		if (points != null && points.size() > 0) {
			maxX = points.get(0).x;
			minX = points.get(0).x;
			minY = points.get(0).y;
			maxY = points.get(0).y;

			for (int i = 0; i < points.size(); i++) {
				if (maxX - points.get(i).x < 0) {
					maxX = points.get(i).x;
				}
				if (minX - points.get(i).x > 0) {
					minX = points.get(i).x;
				}
				if (minY - points.get(i).y > 0) {
					minY = points.get(i).y;
				}
				if (maxY - points.get(i).y < 0) {
					maxY = points.get(i).y;
				}
			}
		} else {
			return null;
		}
		return new Point(maxX - minX, maxY - minY);
	}

	private void translateToOrigin(List<Point> list) {
		if (list != null && list.size() != 0) {
			Point minPoint = findMinPoint(list);
			for (Point point : list) {
				point.x -= minPoint.x;
				point.y -= minPoint.y;
			}
		}

	}

	/**
	 * Uses the larger of the two axis ratios for both axes, so the shape keeps its proportions; a
	 * span of (200,100) with setScale(400, 400) gives ratios 2 and 4, so every coordinate is
	 * multiplied by 4. An axis with zero span keeps ratio 1. The span comes from the points field,
	 * which is this same list when called from getProcessedPoints.
	 */
	private void scalePoints(List<Point> list) {
		if (list != null && list.size() != 0) {
			Point span = getBoundingSize();
			float scale = 1;
			if (span.x != 0)
				scale = scaleX / span.x;
			float yScale = 1;
			if (span.y != 0)
				yScale = scaleY / span.y;
			scale = Math.max(scale, yScale);
			for (Point point : list) {
				// Compound assignment casts the scaled value back to int, dropping the fraction.
				point.x *= scale;
				point.y *= scale;
			}
		}
	}

	/**
	 * Finds the smallest x and the smallest y separately, so the result need not be one of the
	 * points. The list must not be empty.
	 */
	private Point findMinPoint(List<Point> list) {
		int minX = list.get(0).x;
		int minY = list.get(0).y;
		for (Point point : list) {
			if (minX - point.x > 0) {
				minX = point.x;
			}
			minY = minY - point.y > 0 ? point.y : minY;
		}
		return new Point(minX, minY);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public List<Point> getProcessedPoints() {
		List<Point> list = points;
		translateToOrigin(list);
		scalePoints(list);
		return list;
	}

	/**
	 * Does not turn drawing on. A null Boolean throws when unboxed.
	 */
	public void setBlackPoints(Boolean black, List<Point> points) {
		blackStroke = black;
		this.points = points;
		invalidate();
	}

	/**
	 * Nothing is drawn until this is called with true.
	 */
	public void setVisiblePoints(Boolean visible, List<Point> points) {
		drawEnabled = visible;
		this.points = points;
		invalidate();
	}
}
