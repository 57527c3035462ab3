/*
 * Tests whether a point lies in a polygon by ray casting. The Builder links points in order into
 * edges, tracks their bounding box and, on build, closes the ring back to the first point.
 * contains rejects points outside the box. It then joins a start just left of the box's
 * bottom-left corner to the point and counts the edges that segment crosses; an odd count means
 * inside.
 */
package com.melbetix.weima.utils.geofence;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Segment> edges;
    private final Bounds bounds;

    /**
     * Bounding box of the added points; the builder replaces all four values with the first
     * point's coordinates.
     */
    private static class Bounds {
        public float maxX = Float.NEGATIVE_INFINITY;
        public float minX = Float.NEGATIVE_INFINITY;
        public float maxY = Float.NEGATIVE_INFINITY;
        public float minY = Float.NEGATIVE_INFINITY;
    }

    public static Polygon.Builder builder() {
        return new Polygon.Builder();
    }

    public Polygon() {
        this.edges = new ArrayList();
        this.bounds = new Bounds();
    }

    private Polygon(List<Segment> edges, Bounds bounds) {
        this.edges = edges;
        this.bounds = bounds;
    }

    public boolean contains(Point point) {
        if (this.isInBounds(point)) {
            Segment ray = this.createRayTo(point);
            int intersectionCount = 0;

            for (Segment edge : edges) {
                if (this.intersects(ray, edge)) {
                    ++intersectionCount;
                }
            }

            // The ray starts outside the polygon, so each crossing flips between outside and
            // inside.
            return intersectionCount % 2 == 1;
        } else {
            return false;
        }
    }

    /**
     * Finds where the two supporting lines meet from their slopes and intercepts. It counts a
     * crossing only if both segments' isWithinBounds accept that point.
     */
    private boolean intersects(Segment ray, Segment edge) {
        Point intersection;
        if (!ray.isVertical() && !edge.isVertical()) {
            // Equal slopes mean parallel or overlapping lines, which never count as a crossing.
            if (ray.getSlope() - edge.getSlope() == 0.0F) {
                return false;
            }

            float x = (edge.getIntercept() - ray.getIntercept()) / (ray.getSlope() - edge.getSlope());
            float y = x * edge.getSlope() + edge.getIntercept();
            intersection = new Point(x, y);
        } else if (ray.isVertical() && !edge.isVertical()) {
            float x = ray.getStart().x;
            float y = x * edge.getSlope() + edge.getIntercept();
            intersection = new Point(x, y);
        } else {
            if (ray.isVertical() || !edge.isVertical()) {
                return false;
            }

            float x = edge.getStart().x;
            float y = x * ray.getSlope() + ray.getIntercept();
            intersection = new Point(x, y);
        }

        return edge.isWithinBounds(intersection) && ray.isWithinBounds(intersection);
    }

    private Segment createRayTo(Point point) {
        // Stepping back one hundredth of the box width keeps the start outside the box; for a box
        // from x 0 to 200 the start is (-2, minY).
        float xDelta = (this.bounds.maxX - this.bounds.minX) / 100.0F;
        Point rayStart = new Point(this.bounds.minX - xDelta, this.bounds.minY);
        return new Segment(rayStart, point);
    }

    private boolean isInBounds(Point point) {
        if (point.x < this.bounds.minX) {
            return false;
        } else if (point.x > this.bounds.maxX) {
            return false;
        } else if (point.y < this.bounds.minY) {
            return false;
        } else {
            return !(point.y > this.bounds.maxY);
        }
    }

    public static class Builder {
        private List<Point> points = new ArrayList();
        private List<Segment> edges = new ArrayList();
        private Bounds bounds = null;
        private boolean first = true;
        private boolean closed = false;

        public Builder() {
        }

        public Builder addPoint(Point point) {
            // After build, a new point starts a fresh point list, while the edge list and the
            // bounds carry on.
            if (this.closed) {
                this.points = new ArrayList();
                this.closed = false;
            }

            this.updateBounds(point);
            this.points.add(point);
            // From the second point on, each point adds an edge from the previous one, so 4 points
            // give 3 edges before build closes the ring.
            if (this.points.size() > 1) {
                Segment edge = new Segment(this.points.get(this.points.size() - 2), point);
                this.edges.add(edge);
            }

            return this;
        }

        public Polygon build() {
            // Fewer than 3 points throws a RuntimeException before any closing edge is added.
            this.checkMinPoints();
            // The closed flag stops a second build from adding the closing edge again. The
            // builder's own edge list is handed to the Polygon as is.
            if (!this.closed) {
                this.edges.add(new Segment(this.points.get(this.points.size() - 1), this.points.get(0)));
                this.closed = true;
            }

            return new Polygon(this.edges, this.bounds);
        }

        private void updateBounds(Point point) {
            if (this.first) {
                this.bounds = new Bounds();
                this.bounds.maxX = point.x;
                this.bounds.minX = point.x;
                this.bounds.maxY = point.y;
                this.bounds.minY = point.y;
                this.first = false;
            } else {
                if (point.x > this.bounds.maxX) {
                    this.bounds.maxX = point.x;
                } else if (point.x < this.bounds.minX) {
                    this.bounds.minX = point.x;
                }

                if (point.y > this.bounds.maxY) {
                    this.bounds.maxY = point.y;
                } else if (point.y < this.bounds.minY) {
                    this.bounds.minY = point.y;
                }

            }
        }

        private void checkMinPoints() {
            if (this.points.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
        }
    }
}
