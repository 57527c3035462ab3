package com.melbetix.weima.map;

import com.melbetix.db.TrackEntity;

import java.util.List;

/**
 * 运动轨迹展示的接口类
 */
public interface TrackDisplayCallback {

    void showPoint(double latitude, double longitude);

    /**
     * Adds a marker with the given drawable at the point.
     */
    void showMarker(double latitude, double longitude, int resourceId);

    void showTrack(List<TrackEntity> tracks, int width, int color);

    void clearTrack();

    void resetView();
}
