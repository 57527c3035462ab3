/*
 * Holds one record's values, such as start and end times, distances, speeds, paces, device details
 * and start and end coordinates, as nullable boxed fields behind plain getters and setters. An
 * instance is filled either field by field after the no-argument constructor or all at once
 * through the positional constructor. setDaoSession links it to a DaoSession and caches that
 * session's RecordEntityDao; both links are transient, so Java serialization drops them and they
 * must be set again afterwards. toString prints every field, the session links and the photo list
 * included.
 */
package com.melbetix.db;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RecordEntity implements Serializable {
    /**
     * Every value field is a wrapper type rather than a primitive, so each can be null, and a
     * caller that unboxes one into a primitive, e.g. into double, gets a NullPointerException when
     * it is unset.
     */
    private Long id;

    private String recordId;
    private String userId;
    /**
     * The four Date fields hold references to mutable objects; neither the constructor nor the
     * accessors copy them, so a change made through any shared Date shows up in this record.
     */
    private java.util.Date satelliteStartTime;
    private java.util.Date satelliteEndTime;
    private java.util.Date startTime;
    private java.util.Date endTime;
    private Integer timeZone;
    private Integer type;
    private Double mileage;
    private Double kilocalorie;
    private Integer steps;
    private Double pace;
    private Double maxSpeed;
    private Double avgSpeed;
    private Long timeCost;
    private String countryCode;
    private Integer phoneSysType;
    private String phoneModel;
    private String phoneSysVersion;
    private String appVersion;
    private Double heightAsc;
    private Double heightDesc;
    private Double endPointLng;
    private Double endPointLat;
    private Double avgPace;
    private Double maxPace;
    /**
     * isUploaded and isDownloadTrackFile are Integers, not Booleans; nothing here limits them to
     * particular values, so any Integer or null is stored as given.
     */
    private Integer isUploaded;
    private Integer isDownloadTrackFile;
    private String trackUrl;
    private Integer sportState;
    private Integer overSpeed;
    private Integer heartRate;
    private Integer point;
    private Double nonSportMileage;
    private Double startLat;
    private Double startLng;
    private String cityCode;

    /**
     * Not serialized; null until setDaoSession is called with a session, and null again after
     * deserialization.
     */
    private transient DaoSession daoSession;

    /**
     * Only assigned in setDaoSession, which keeps it in step with daoSession; a null session
     * always gives a null DAO here.
     */
    private transient RecordEntityDao myDao;

    /**
     * Not transient, so Java serialization writes it with the record, which fails at runtime if
     * the list or any element in it is not serializable.
     */
    private List<UserPhoto> photos;

    /**
     * Leaves every field null, including id; the setters fill the record and setDaoSession links
     * it to a session.
     */
    public RecordEntity() {
    }

    /**
     * Stores the session first and then asks it for its RecordEntityDao; passing null skips that
     * call and clears both links, so the same method also detaches the record.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecordEntityDao() : null;
    }

    /**
     * Assigns each argument to the field of the same name in declaration order and leaves
     * daoSession, myDao and photos null. Arguments are matched by position only and long runs
     * share a type, e.g. heightAsc, heightDesc, endPointLng, endPointLat, avgPace and maxPace are
     * six Doubles in a row, so swapping two still compiles and silently stores each value in the
     * other field. The end point comes as longitude then latitude, while the start point comes as
     * startLat then startLng.
     */
    public RecordEntity(Long id, String recordId, String userId, Date satelliteStartTime, Date satelliteEndTime, Date startTime, Date endTime, Integer timeZone, Integer type, Double mileage, Double kilocalorie, Integer steps, Double pace, Double maxSpeed, Double avgSpeed, Long timeCost, String countryCode, Integer phoneSysType, String phoneModel, String phoneSysVersion, String appVersion, Double heightAsc, Double heightDesc, Double endPointLng, Double endPointLat, Double avgPace, Double maxPace, Integer isUploaded, Integer isDownloadTrackFile, String trackUrl, Integer sportState, Integer overSpeed, Integer heartRate, Integer point, Double nonSportMileage, Double startLat, Double startLng, String cityCode) {
        this.id = id;
        this.recordId = recordId;
        this.userId = userId;
        this.satelliteStartTime = satelliteStartTime;
        this.satelliteEndTime = satelliteEndTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeZone = timeZone;
        this.type = type;
        this.mileage = mileage;
        this.kilocalorie = kilocalorie;
        this.steps = steps;
        this.pace = pace;
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.timeCost = timeCost;
        this.countryCode = countryCode;
        this.phoneSysType = phoneSysType;
        this.phoneModel = phoneModel;
        this.phoneSysVersion = phoneSysVersion;
        this.appVersion = appVersion;
        this.heightAsc = heightAsc;
        this.heightDesc = heightDesc;
        this.endPointLng = endPointLng;
        this.endPointLat = endPointLat;
        this.avgPace = avgPace;
        this.maxPace = maxPace;
        this.isUploaded = isUploaded;
        this.isDownloadTrackFile = isDownloadTrackFile;
        this.trackUrl = trackUrl;
        this.sportState = sportState;
        this.overSpeed = overSpeed;
        this.heartRate = heartRate;
        this.point = point;
        this.nonSportMileage = nonSportMileage;
        this.startLat = startLat;
        this.startLng = startLng;
        this.cityCode = cityCode;
    }

    /**
     * The accessors below read and write their field directly with no checks, conversion or
     * copying; null is accepted and returned unchanged, and none of them touches daoSession or
     * myDao.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getSatelliteStartTime() {
        return satelliteStartTime;
    }

    public void setSatelliteStartTime(Date satelliteStartTime) {
        this.satelliteStartTime = satelliteStartTime;
    }

    public Date getSatelliteEndTime() {
        return satelliteEndTime;
    }

    public void setSatelliteEndTime(Date satelliteEndTime) {
        this.satelliteEndTime = satelliteEndTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public Double getKilocalorie() {
        return kilocalorie;
    }

    public void setKilocalorie(Double kilocalorie) {
        this.kilocalorie = kilocalorie;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Double getPace() {
        return pace;
    }

    public void setPace(Double pace) {
        this.pace = pace;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(Long timeCost) {
        this.timeCost = timeCost;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getPhoneSysType() {
        return phoneSysType;
    }

    public void setPhoneSysType(Integer phoneSysType) {
        this.phoneSysType = phoneSysType;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneSysVersion() {
        return phoneSysVersion;
    }

    public void setPhoneSysVersion(String phoneSysVersion) {
        this.phoneSysVersion = phoneSysVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Double getHeightAsc() {
        return heightAsc;
    }

    public void setHeightAsc(Double heightAsc) {
        this.heightAsc = heightAsc;
    }

    public Double getHeightDesc() {
        return heightDesc;
    }

    public void setHeightDesc(Double heightDesc) {
        this.heightDesc = heightDesc;
    }

    public Double getEndPointLng() {
        return endPointLng;
    }

    public void setEndPointLng(Double endPointLng) {
        this.endPointLng = endPointLng;
    }

    public Double getEndPointLat() {
        return endPointLat;
    }

    public void setEndPointLat(Double endPointLat) {
        this.endPointLat = endPointLat;
    }

    public Double getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Double avgPace) {
        this.avgPace = avgPace;
    }

    public Double getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(Double maxPace) {
        this.maxPace = maxPace;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Integer getIsDownloadTrackFile() {
        return isDownloadTrackFile;
    }

    public void setIsDownloadTrackFile(Integer isDownloadTrackFile) {
        this.isDownloadTrackFile = isDownloadTrackFile;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public Integer getSportState() {
        return sportState;
    }

    public void setSportState(Integer sportState) {
        this.sportState = sportState;
    }

    public Integer getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(Integer overSpeed) {
        this.overSpeed = overSpeed;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Double getNonSportMileage() {
        return nonSportMileage;
    }

    public void setNonSportMileage(Double nonSportMileage) {
        this.nonSportMileage = nonSportMileage;
    }

    public Double getStartLat() {
        return startLat;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public Double getStartLng() {
        return startLng;
    }

    public void setStartLng(Double startLng) {
        this.startLng = startLng;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Builds one line from every field in declaration order, then daoSession, myDao and photos
     * through their own toString. String fields are wrapped in single quotes even when null, so a
     * record with id 5 and no recordId starts RecordEntity{id=5, recordId='null', userId='null',
     * and Date fields print in Date's default format.
     */
    @Override
    public String toString() {
        // String concatenation turns a null operand into the text null, so an unset field prints
        // as null instead of throwing.
        return "RecordEntity{" +
                "id=" + id +
                ", recordId='" + recordId + '\'' +
                ", userId='" + userId + '\'' +
                ", satelliteStartTime=" + satelliteStartTime +
                ", satelliteEndTime=" + satelliteEndTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", timeZone=" + timeZone +
                ", type=" + type +
                ", mileage=" + mileage +
                ", kilocalorie=" + kilocalorie +
                ", steps=" + steps +
                ", pace=" + pace +
                ", maxSpeed=" + maxSpeed +
                ", avgSpeed=" + avgSpeed +
                ", timeCost=" + timeCost +
                ", countryCode='" + countryCode + '\'' +
                ", phoneSysType=" + phoneSysType +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneSysVersion='" + phoneSysVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", heightAsc=" + heightAsc +
                ", heightDesc=" + heightDesc +
                ", endPointLng=" + endPointLng +
                ", endPointLat=" + endPointLat +
                ", avgPace=" + avgPace +
                ", maxPace=" + maxPace +
                ", isUploaded=" + isUploaded +
                ", isDownloadTrackFile=" + isDownloadTrackFile +
                ", trackUrl='" + trackUrl + '\'' +
                ", sportState=" + sportState +
                ", overSpeed=" + overSpeed +
                ", heartRate=" + heartRate +
                ", point=" + point +
                ", nonSportMileage=" + nonSportMileage +
                ", startLat=" + startLat +
                ", startLng=" + startLng +
                ", cityCode='" + cityCode + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", photos=" + photos +
                '}';
    }
}
