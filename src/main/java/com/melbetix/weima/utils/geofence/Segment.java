/*
 * Models a segment between two points, precomputing its line's slope and y-intercept unless the
 * segment is vertical, in which case both stay NaN and the vertical flag is set.
 */
package com.melbetix.weima.utils.geofence;

public class Segment {

	private final Point start, end;
	
	private float slope = Float.NaN;
	private float intercept = Float.NaN;
	private boolean vertical = false;
	
	public Segment(Point start, Point end) {
		this.start = start;
		this.end = end;
		
		if(this.end.x - this.start.x != 0) {
			slope = (this.end.y - this.start.y) / (this.end.x - this.start.x);
			// Solves y = slope*x + intercept at the start point; e.g. start (2,5) with slope 2
			// gives intercept 1.
			intercept = this.start.y - slope * this.start.x;
		} else {
			vertical = true;
		}		
	}
	
	/**
	 * Inclusive bounding-box test only, so points off the line but inside the endpoint rectangle
	 * also pass.
	 */
	public boolean isWithinBounds(Point value) {
		float xLower = start.x > end.x ? end.x : start.x;
		float xUpper = start.x > end.x ? start.x : end.x;
		float yLower = start.y > end.y ? end.y : start.y;
		float yUpper = start.y > end.y ? start.y : end.y;
		
		return value.x >= xLower && value.x <= xUpper && value.y >= yLower && value.y <= yUpper;
	}
	
	public boolean isVertical() {
		return vertical;
	}
	
	public float getSlope() {
		return slope;
	}
	
	public float getIntercept() {
		return intercept;
	}
	
	public Point getStart() {
		return start;
	}
	
	@Override
	public String toString() {
		return String.format("%s-%s", start.toString(), end.toString());
	}
	
}
