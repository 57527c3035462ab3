package com.melbetix.weima.map;

import com.melbetix.db.TrackEntity;

import java.util.List;

/**
 * 运动轨迹展示的接口类
 */
public interface TrackDisplayCallback {

    void showPoint(double latitude, double longitude);

    /**
     * Like showPoint, but also applies the given zoom level.
     */
    void showPointWithZoom(double latitude, double longitude, int zoom);

    void showTrack(List<TrackEntity> trackEntityList, int type, int weima);

    void clearTrack();

    void resetView();
}
