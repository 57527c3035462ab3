/*
 * Turns pairs of fixes into distance, pace, speed checks and calories, and persists tracks and the
 * finished record through SportDbManager. A session saves its first point with
 * saveFirstTrackPoint, each later one with saveTrackPoint carrying its distance from the previous
 * fix, and ends with finishRecord, which reads those tracks back to derive totals.
 */
package com.melbetix.weima.utils;

import android.content.Context;
import android.location.Location;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 运动计算：两点距离、配速、速度是否异常、消耗，以及轨迹点和记录的保存
 */
public class CalculationUtil {
    /**
     * 两点间速度超过 10 米/秒(36 公里/小时) 视为非跑步数据
     */
    static final double MAX_SPEED = 10.0;

    /**
     * Database manager obtained once per instance from the context and used for every read and
     * write here.
     */
    private final SportDbManager dbHelper;

    public CalculationUtil(Context context) {
        dbHelper = SportDbManager.getInstance(context);
    }

    /**
     * 两点距离，单位米
     */
    public double calcDistance(Location from, Location to) {
        return SportMathUtils.calculateDistance(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude());
    }

    /**
     * 配速，单位分钟/公里；distance 单位米，timeCount 单位毫秒。距离为0时返回0
     */
    public double calcPace(double distance, long timeCount) {
        if (distance <= 0) {
            return 0D;
        }
        // Example: 5000 m in 1,500,000 ms is 25 minutes over 5 km, giving 5.0 min/km.
        return (timeCount / 60000.0) / (distance / 1000.0);
    }

    /**
     * Exact coordinate match with the previous fix; false when there is no previous fix, and
     * altitude and time are ignored.
     */
    public boolean isSameLocation(Location location, Location lastLocation) {
        return lastLocation != null && location.getLatitude() == lastLocation.getLatitude()
                && location.getLongitude() == lastLocation.getLongitude();
    }

    /**
     * 0 为正常；-1 为异常（两点时间不递增，或速度超过 MAX_SPEED）
     */
    public int isSpeedAbnormal(Location lastLocation, Location location) {
        // Whole seconds by integer division, so fixes under one second apart count as zero and are
        // marked -1, as are out-of-order ones.
        long seconds = (location.getTime() - lastLocation.getTime()) / 1000;
        if (seconds <= 0) {
            return -1;
        }
        // Example: 30 m covered in 2 s is 15 m/s, above MAX_SPEED, so -1; 18 m in 2 s is 9 m/s, so
        // 0.
        return calcDistance(lastLocation, location) / seconds > MAX_SPEED ? -1 : 0;
    }

    /**
     * 以两点间的速度跑完总距离的消耗(千卡)
     */
    public double calcCaloriesAtSpeedBetween(double totalDistance, Location lastLocation, Location location) {
        double minutes = (location.getTime() - lastLocation.getTime()) / 60000.0;
        double speed = calcDistance(lastLocation, location) / minutes; // 米/分钟
        if (speed <= 0) {
            return 0D;
        }
        // Time passed on is totalDistance / speed in minutes, divided by 60 into hours; for
        // example, 120 m over 0.5 min is 240 m/min, and 3000 m total gives 12.5 min, about 0.208
        // h.
        return SportMathUtils.calculateCalories(speed, totalDistance / speed / 60.0, totalDistance, 0);
    }

    public void saveFirstTrackPoint(String recordId, Location location, int kmFlag) {
        // The first point has no predecessor, so its mode flag and point distance are both 0.
        dbHelper.saveTracks(Collections.singletonList(buildTrack(recordId, location, 0, 0D, kmFlag)));
    }

    public void saveTrackPoint(String recordId, Location lastLocation, Location location, int flag, int kmFlag) {
        dbHelper.saveTracks(Collections.singletonList(
                buildTrack(recordId, location, flag, calcDistance(lastLocation, location), kmFlag)));
    }

    private TrackEntity buildTrack(String recordId, Location location, int flag, double pointDist, int kmFlag) {
        TrackEntity track = new TrackEntity();
        track.setRecordId(recordId);
        track.setLatitude(location.getLatitude());
        track.setLongitude(location.getLongitude());
        track.setAltitude(location.getAltitude());
        track.setSpeed((double) location.getSpeed());
        track.setTimeStamp(new Date(location.getTime()));
        track.setSportMode(flag);
        // pointDist later feeds finishRecord, which sums it for points whose mode flag is
        // negative.
        track.setPointDist(pointDist);
        track.setIsIntegerKM(kmFlag);
        // Every point built here is saved with location type 1.
        track.setLocationType(1);
        return track;
    }

    /**
     * 结束时写入记录的用时(秒)、距离(米)、消耗、步数、配速、终点和非运动距离
     */
    public void finishRecord(String recordId, long timeCount, double distance, double calories, int steps) {
        RecordEntity record = dbHelper.findRecordById(recordId);
        // An entity whose id is null is left unsaved, and the method returns before reading any
        // tracks.
        if (record.getRecordId() == null) {
            return;
        }
        List<TrackEntity> tracks = dbHelper.listTracksByRecordId(recordId);
        double nonSport = 0D;
        for (TrackEntity track : tracks) {
            // Only points with a negative mode flag and a stored distance count toward the
            // non-sport mileage.
            if (track.getSportMode() != null && track.getSportMode() < 0 && track.getPointDist() != null) {
                nonSport += track.getPointDist();
            }
        }
        // End times are the moment of the call, not the time of the last fix.
        Date end = new Date();
        record.setEndTime(end);
        record.setSatelliteEndTime(end);
        // Example: 1,500,000 ms and 5000 m store a time cost of 1500 s, pace 5.0 and an average
        // speed of about 3.33 m/s; a zero time count gives speed 0.
        record.setTimeCost(timeCount / 1000);
        record.setMileage(distance);
        record.setNonSportMileage(nonSport);
        record.setKilocalorie(calories);
        record.setSteps(steps);
        record.setPace(calcPace(distance, timeCount));
        record.setAvgPace(record.getPace());
        record.setAvgSpeed(timeCount > 0 ? distance / (timeCount / 1000.0) : 0D);
        if (!tracks.isEmpty()) {
            // The end point is the last track in the order the manager lists them; with no tracks
            // the stored end point is kept.
            TrackEntity last = tracks.get(tracks.size() - 1);
            record.setEndPointLat(last.getLatitude());
            record.setEndPointLng(last.getLongitude());
        }
        dbHelper.updateRecord(record);
    }
}
