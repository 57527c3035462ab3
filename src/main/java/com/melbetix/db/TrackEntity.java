/*
 * Holds one track point's values as nullable boxed fields. They are filled either by the
 * all-fields constructor or by the no-argument constructor and the setters, and read back through
 * the getters. Nothing is checked or derived: each accessor only stores or returns its field.
 * Instances are Serializable, and toString prints every field in declaration order.
 */
package com.melbetix.db;

import java.io.Serializable;
import java.util.Date;

public class TrackEntity implements Serializable {

    /**
     * Read and written through getTrackListId and setTrackListId, whose names differ from the
     * field name.
     */
    private Long trackList_id;
    private String recordId;
    private Double latitude;
    private Double longitude;
    private Double speed;
    private Double altitude;
    private Integer isIntegerKM;
    /**
     * The Date is kept by reference: the constructor, setter and getter neither copy nor wrap it.
     * Changing the caller's Date with setTime therefore changes this point's timeStamp too.
     */
    private Date timeStamp;
    private Double deviceX;
    private Double deviceY;
    private Integer sportMode;
    private Double pointDist;
    private Double planeOffset;
    private Double altOffset;
    private Integer heartRate;
    private Double deviceZ;
    private Integer locationType;

    /**
     * Leaves all 17 fields null, and each getter returns null until its setter runs. Unboxing such
     * as double s = getSpeed() then throws NullPointerException.
     */
    public TrackEntity() {
    }

    /**
     * Parameters follow the field declaration order and are stored exactly as given, nulls
     * included, with no range or consistency checks.
     */
    public TrackEntity(Long trackList_id, String recordId, Double latitude, Double longitude,
                       Double speed, Double altitude, Integer isIntegerKM, Date timeStamp, Double deviceX,
                       Double deviceY, Integer sportMode, Double pointDist, Double planeOffset,
                       Double altOffset, Integer heartRate, Double deviceZ, Integer locationType) {
        this.trackList_id = trackList_id;
        this.recordId = recordId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.altitude = altitude;
        this.isIntegerKM = isIntegerKM;
        this.timeStamp = timeStamp;
        this.deviceX = deviceX;
        this.deviceY = deviceY;
        this.sportMode = sportMode;
        this.pointDist = pointDist;
        this.planeOffset = planeOffset;
        this.altOffset = altOffset;
        this.heartRate = heartRate;
        this.deviceZ = deviceZ;
        this.locationType = locationType;
    }

    public Long getTrackListId() {
        return trackList_id;
    }

    public void setTrackListId(Long trackList_id) {
        this.trackList_id = trackList_id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    /**
     * Returns whatever Integer was last set, possibly null; nothing here limits it to particular
     * values.
     */
    public Integer getIsIntegerKM() {
        return isIntegerKM;
    }

    public void setIsIntegerKM(Integer isIntegerKM) {
        this.isIntegerKM = isIntegerKM;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Double getDeviceX() {
        return deviceX;
    }

    public void setDeviceX(Double deviceX) {
        this.deviceX = deviceX;
    }

    public Double getDeviceY() {
        return deviceY;
    }

    public void setDeviceY(Double deviceY) {
        this.deviceY = deviceY;
    }

    public Integer getSportMode() {
        return sportMode;
    }

    public void setSportMode(Integer sportMode) {
        this.sportMode = sportMode;
    }

    public Double getPointDist() {
        return pointDist;
    }

    public void setPointDist(Double pointDist) {
        this.pointDist = pointDist;
    }

    public Double getPlaneOffset() {
        return planeOffset;
    }

    public void setPlaneOffset(Double planeOffset) {
        this.planeOffset = planeOffset;
    }

    public Double getAltOffset() {
        return altOffset;
    }

    public void setAltOffset(Double altOffset) {
        this.altOffset = altOffset;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Double getDeviceZ() {
        return deviceZ;
    }

    public void setDeviceZ(Double deviceZ) {
        this.deviceZ = deviceZ;
    }

    public Integer getLocationType() {
        return locationType;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }

    /**
     * Null fields print as null, and recordId keeps its single quotes even then, giving
     * recordId='null'. timeStamp uses Date.toString, so its text depends on the default time zone.
     */
    @Override
    public String toString() {
        return "TrackEntity{" +
                "trackList_id=" + trackList_id +
                ", recordId='" + recordId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", isIntegerKM=" + isIntegerKM +
                ", timeStamp=" + timeStamp +
                ", deviceX=" + deviceX +
                ", deviceY=" + deviceY +
                ", sportMode=" + sportMode +
                ", pointDist=" + pointDist +
                ", planeOffset=" + planeOffset +
                ", altOffset=" + altOffset +
                ", heartRate=" + heartRate +
                ", deviceZ=" + deviceZ +
                ", locationType=" + locationType +
                '}';
    }
}
