/*
 * Wraps a greenDAO database of workout records and their track points behind one object for the
 * whole process. getInstance opens the database on first use through getDaoMaster and
 * getDaoSession. Every later call shares that one session and its two DAOs, so getInstance must
 * run before any other method. The query helpers filter records by user, upload status, mileage
 * and start-time windows, and the sum helpers fold those lists into distance or point totals.
 * Tracks are linked to records by recordId, and the delete helpers remove them by that key.
 */
package com.melbetix.db;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.DateUtil;
import com.melbetix.weima.utils.DeviceUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportDbManager {
    /**
     * Created once by getInstance; its DAO fields are filled right after construction, inside the
     * same lock.
     */
    private static SportDbManager instance;
    private RecordEntityDao recordDao;
    private TrackEntityDao trackDao;

    /**
     * Application context from the first getInstance caller; contexts passed on later calls are
     * ignored. createRecord reads it for the app version.
     */
    private static Context appContext;

    //DB 辅助
    private static DatabaseSchema.UpgradingOpenHelper dbHelper;
    private static DatabaseSchema daoMaster;
    /**
     * Built once from daoMaster and reused for the life of the process by both DAOs.
     */
    private static DaoSession daoSession;

    private static String dbName = "HipalDao";

    private SportDbManager() {
    }

    /**
     * Double-checked lock: the outer null test skips locking after the first call, and the inner
     * one stops two threads that both saw null from each creating a manager. The context argument
     * matters only on that first call.
     */
    public static SportDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SportDbManager.class) {
                if (instance == null) {
                    instance = new SportDbManager();
                    if (appContext == null) {
                        appContext = context.getApplicationContext();
                    }

                    // Opening the session here means the database file is opened, writable, on the
                    // first getInstance call and on the calling thread.
                    DaoSession session = getDaoSession(appContext);
                    instance.recordDao = session.getRecordEntityDao();
                    instance.trackDao = session.getTrackEntityDao();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the file named by dbName through the upgrading helper and wraps its writable handle;
     * later calls return the cached master without touching the context.
     */
    private static DatabaseSchema getDaoMaster(Context context) {
        if (daoMaster == null) {
            dbHelper = new DatabaseSchema.UpgradingOpenHelper(context, dbName, null);
            Log.d("DbUtils", "DbName : " + dbName);
            daoMaster = new DatabaseSchema(dbHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    private static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * All records of one user, newest startTime first; an empty list when the user has none.
     */
    public List<RecordEntity> listRecordsByUser(String userId) {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();

        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId)).orderDesc(RecordEntityDao.Properties.startTime).build();
        return baseQuery.list();
    }

    /**
     * Plain inserts in one transaction, unlike saveRecord, which replaces a row with the same key.
     */
    public void saveRecords(List<RecordEntity> records) {
        recordDao.insertInTx(records);
    }

    /**
     * Never returns null: with no match it returns a fresh, unsaved RecordEntity with unset
     * fields, so callers test getRecordId() for emptiness, as deleteRecordById does. With several
     * matches the first row of the result is used.
     */
    public RecordEntity findRecordById(String recordId) {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.recordId.eq(recordId)).build();
        if(baseQuery.list().isEmpty()){
            return new RecordEntity();
        }else{
            return baseQuery.list().get(0);
        }

    }

    public void updateRecord(RecordEntity record) {
        recordDao.update(record);
    }

    /**
     * Inserts, or overwrites the row with the same key, so it serves both for a first save and for
     * saving a record built by createRecord again.
     */
    public void saveRecord(RecordEntity record) {
        recordDao.insertOrReplace(record);
    }

    /**
     * Records of one user with mileage above 0, latest satelliteStartTime first. A zero or
     * negative timeCost is filled in on the returned objects only; nothing is written back unless
     * the caller saves them.
     */
    public List<RecordEntity> listRecordsFillDuration(String userId) {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId), RecordEntityDao.Properties.mileage.gt(0.0)).build();
        // list() builds from the builder's current state, so this ordering applies even though it
        // is added after build().
        baseQuery.orderDesc(RecordEntityDao.Properties.satelliteStartTime);
        List<RecordEntity> list = baseQuery.list();

        long cost = 0L;
        // 耗时为0时，用卫星结束时间与开始时间之差（秒）补算耗时
        for (RecordEntity entity : list) {
            // Example: a satellite start of 10:00:00 and an end of 10:30:00 differ by 1,800,000
            // ms, giving a timeCost of 1800 seconds. Records missing either satellite time keep
            // their stored value.
            if (entity.getTimeCost() <= 0 && entity.getSatelliteStartTime() != null && entity.getSatelliteEndTime() != null) {
                cost = (entity.getSatelliteEndTime().getTime() - entity.getSatelliteStartTime().getTime()) / 1000;
                entity.setTimeCost(cost);
            }
        }
        return list;
    }

    public void deleteRecordById(String recordId) {
        // Empty ids and ids shorter than five characters are ignored; for example, "1234" deletes
        // nothing.
        if (TextUtils.isEmpty(recordId) || recordId.length() < 5) {
            return;
        }

        RecordEntity record = findRecordById(recordId);
        // An empty recordId means findRecordById found no row. Only the record row is deleted; its
        // tracks stay unless deleteTracksByRecordId is called.
        if (!TextUtils.isEmpty(record.getRecordId())) {
            recordDao.delete(record);
        }
    }

    /**
     * Records of one user with mileage above 0 whose startTime lies from month to one calendar
     * month later. The window starts at the given instant, not at the first of the month: 15 March
     * 10:00 runs to 15 April 10:00. SQL BETWEEN includes both ends, so a record starting exactly
     * at the end instant also falls in the next window.
     */
    private List<RecordEntity> listRecordsOfMonth(String userId, Date month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(month);
        cal.add(Calendar.MONTH, 1);
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId)
                , RecordEntityDao.Properties.mileage.gt(0.0)
                , RecordEntityDao.Properties.startTime.between(month, cal.getTime())).build();
        return baseQuery.list();
    }

    private List<RecordEntity> listRecordsOfWeek(String userId, Date startDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        // Seven calendar days, e.g. Monday 00:00 to the next Monday 00:00, with both bounds
        // included.
        cal.add(Calendar.DAY_OF_MONTH, 7);

        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId)
                , RecordEntityDao.Properties.mileage.gt(0.0)
                , RecordEntityDao.Properties.startTime.between(startDate, cal.getTime())).build();
        return baseQuery.list();
    }

    private List<RecordEntity> listRecordsOfYear(String userId, Date baseTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(baseTime);
        // One calendar year from baseTime; a base of 29 February moves to 28 February of the next
        // year under Calendar's add rules.
        cal.add(Calendar.YEAR, 1);
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId)
                , RecordEntityDao.Properties.mileage.gt(0.0)
                , RecordEntityDao.Properties.startTime.between(baseTime, cal.getTime())).build();
        return baseQuery.list();
    }

    private List<RecordEntity> listRecordsOfDay(String userId, Date startDate) {
        Calendar cal = Calendar.getInstance();
        // The java.sql.Date wrapper holds the same milliseconds, so the Calendar starts at exactly
        // startDate.
        cal.setTime(new java.sql.Date(startDate.getTime()));
        // Calendar is lenient by default, so day plus one rolls over: 31 January becomes 1
        // February, at the same time of day.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.userId.eq(userId)
                , RecordEntityDao.Properties.mileage.gt(0.0)
                , RecordEntityDao.Properties.startTime.between(startDate, cal.getTime())).build();
        return baseQuery.list();
    }

    /**
     * Plain sum of mileage over listRecordsOfMonth; 0 when no record matches.
     */
    public double sumMonthDistance(String userId, Date month) {
        double distance = 0L;
        for (RecordEntity entity : listRecordsOfMonth(userId, month)) {
            distance += entity.getMileage();
        }
        return distance;
    }

    /**
     * Points are read from getPoint(), and null counts as zero. The total is an int.
     */
    public int sumMonthPoints(String userId, Date month) {
        int points = 0;
        for (RecordEntity entity : listRecordsOfMonth(userId, month)) {
            points += (entity.getPoint() == null ? 0 : entity.getPoint());
        }
        return points;
    }

    /**
     * Records of the signed-in user whose isUploaded is 0, the value createRecord gives new
     * records. The user id is read from the application's user info on every call.
     */
    public List<RecordEntity> listPendingRecords() {
        List<Integer> uploadFailed = new ArrayList<>();
        uploadFailed.add(0);
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.isUploaded.in(uploadFailed)
                , RecordEntityDao.Properties.userId.eq(MelbeTixApplication.getInstance().getUserInfo().getUserId())).build();
        return baseQuery.list();
    }

    /**
     * Same signed-in-user scope as listPendingRecords, but with isUploaded equal to 2;
     * listUploadedRecords uses 3 and takes the user id as a parameter.
     */
    public List<RecordEntity> listCompletedRecords() {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.isUploaded.eq(2)
                , RecordEntityDao.Properties.userId.eq(MelbeTixApplication.getInstance().getUserInfo().getUserId())).build();
        return baseQuery.list();
    }

    /**
     * Selects records whose isDownloadTrackFile is 0. createRecord sets it to 1, so a newly
     * created record is left out until that flag changes.
     */
    public List<RecordEntity> listRecordsWithoutTrackFile() {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.isDownloadTrackFile.eq(0)
                , RecordEntityDao.Properties.userId.eq(MelbeTixApplication.getInstance().getUserInfo().getUserId())).build();
        return baseQuery.list();
    }

    public List<RecordEntity> listUploadedRecords(String userId) {
        QueryBuilder<RecordEntity> baseQuery = recordDao.queryBuilder();
        baseQuery.where(RecordEntityDao.Properties.isUploaded.eq(3)
                , RecordEntityDao.Properties.userId.eq(userId)).build();
        return baseQuery.list();
    }

    public List<TrackEntity> listTracksByRecordId(String recordId) {
        QueryBuilder<TrackEntity> baseQuery = trackDao.queryBuilder();
        baseQuery.where(TrackEntityDao.Properties.recordId.eq(recordId)).build();
        return baseQuery.list();
    }

    /**
     * With sportPointsOnly set, a State condition with -1 is added. Otherwise every track of the
     * record is returned.
     */
    public List<TrackEntity> listTracksByRecordIdFiltered(String recordId, boolean sportPointsOnly) {
        QueryBuilder<TrackEntity> baseQuery = trackDao.queryBuilder();
        // With the flag set, only tracks whose sportMode is greater than -1 are kept.
        if (sportPointsOnly)
            baseQuery.where(TrackEntityDao.Properties.recordId.eq(recordId), TrackEntityDao.Properties.sportMode.gt(-1)).build();
        else
            baseQuery.where(TrackEntityDao.Properties.recordId.eq(recordId)).build();
        return baseQuery.list();
    }

    public void updateTrack(TrackEntity track) {
        trackDao.update(track);
    }

    public List<TrackEntity> listWholeKmTracks(String recordId) {
        QueryBuilder<TrackEntity> baseQuery = trackDao.queryBuilder();
        baseQuery.where(TrackEntityDao.Properties.recordId.eq(recordId), TrackEntityDao.Properties.isIntegerKM.eq(1)).build();
        return baseQuery.list();
    }

    /**
     * The second condition is on the locationType column with value 2.
     */
    public List<TrackEntity> listBreakPointTracks(String recordId) {
        QueryBuilder<TrackEntity> baseQuery = trackDao.queryBuilder();
        baseQuery.where(TrackEntityDao.Properties.recordId.eq(recordId), TrackEntityDao.Properties.locationType.eq(2)).build();
        return baseQuery.list();
    }

    public void saveTracks(List<TrackEntity> tracks) {
        // Runs in one transaction, so a failure partway through leaves none of this batch saved.
        trackDao.insertInTx(tracks);
    }

    public void saveTrack(TrackEntity track) {
        trackDao.insertOrReplace(track);
    }

    public void deleteTracksByRecordId(String recordId) {
        // Deletes with one SQL statement without loading rows; track entities already held in
        // memory are not detached from the session.
        trackDao.queryBuilder().where(TrackEntityDao.Properties.recordId.eq(recordId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes the record row and then all its track rows by the same id, as two separate delete
     * statements.
     */
    public void deleteRecordAndTracks(String recordID) {
        recordDao.queryBuilder().where(RecordEntityDao.Properties.recordId.eq(recordID)).buildDelete().executeDeleteWithoutDetachingEntities();
        trackDao.queryBuilder().where(TrackEntityDao.Properties.recordId.eq(recordID)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Builds a record in memory with zeroed metrics and device details; it is not stored until it
     * is passed to saveRecord or saveRecords. startTime fills both startTime and
     * satelliteStartTime.
     */
    public RecordEntity createRecord(String recordId, String userId, java.sql.Date startTime, int recordType) {
        RecordEntity record = new RecordEntity();
        record.setRecordId(recordId);
        record.setUserId(userId);
        record.setSatelliteStartTime(startTime);
        record.setStartTime(startTime);
        record.setTimeZone(1);
        record.setType(recordType);
        record.setTimeCost(0L);
        record.setMileage(0.0);
        record.setSteps(0);
        record.setKilocalorie(0.0);
        record.setAvgSpeed(0.0);
        record.setMaxSpeed(0.0);
        record.setAvgPace(0.0);
        record.setMaxPace(0.0);
        record.setHeightAsc(0.0);
        record.setHeightDesc(0.0);
        record.setEndPointLng(0.0);
        record.setEndPointLat(0.0);
        // Region and sport state come from the CommonConstant statics as they are at the moment of
        // the call.
        record.setCountryCode(CommonConstant.region);
        record.setPhoneSysType(0);
        record.setPhoneModel(Build.MODEL);
        record.setPhoneSysVersion(Build.VERSION.RELEASE);
        // appContext is set by getInstance, which must have run for this instance to exist.
        record.setAppVersion(DeviceUtils.getAppVersion(appContext));
        // isUploaded 0 puts the record in listPendingRecords; isDownloadTrackFile 1 keeps it out
        // of listRecordsWithoutTrackFile.
        record.setIsUploaded(0);
        record.setSportState(CommonConstant.sportTypeOne);
        record.setIsDownloadTrackFile(1);
        record.setTrackUrl("");

        return record;
    }

    public double sumDistanceForUser(String userId) {
        double distance = 0L;
        // Reuses listRecordsFillDuration, so only records with mileage above 0 count, across the
        // user's whole history.
        for (RecordEntity entity : listRecordsFillDuration(userId)) {
            distance += entity.getMileage();
        }
        return distance;
    }

    public double sumWeekDistance(String userId) {
        double distance = 0L;
        // The window starts at DateUtil's week start, taken to the start of that day, and runs
        // seven days.
        for (RecordEntity entity : listRecordsOfWeek(userId, DateUtil.getStartOfDay(DateUtil.getWeekStart().getTime()))) {
            distance += entity.getMileage();
        }
        return distance;
    }

    public double sumCurrentMonthPoints(String userId) {
        int points = 0;
        // Points are summed as an int and widened to double on return; null points count as zero.
        for (RecordEntity entity : listRecordsOfMonth(userId, DateUtil.getFirstDayOfMonth(Calendar.getInstance()))) {
            if (entity.getPoint() != null) {
                points += entity.getPoint();
            }
        }
        return points;
    }

    public int sumPointsForUser(String userId) {
        int points = 0;
        for (RecordEntity entity : listRecordsFillDuration(userId)) {
            if (entity.getPoint() != null) {
                points += entity.getPoint();
            }
        }
        return points;
    }

    public double sumDayDistance(String userId, Date date) {
        double distance = 0L;
        for (RecordEntity entity : listRecordsOfDay(userId, date)) {
            distance += entity.getMileage();
        }
        return distance;
    }

    public double sumMonthDistanceFromDate(String userId, Date date) {
        // Same sum as sumMonthDistance: the window runs one month from date itself.
        double distance = 0L;
        for (RecordEntity entity : listRecordsOfMonth(userId, date)) {
            distance += entity.getMileage();
        }
        return distance;
    }

    public double sumYearDistanceKm(String userId, Date date) {
        double distance = 0L;
        for (RecordEntity entity : listRecordsOfYear(userId, date)) {
            distance += entity.getMileage();
        }
        // The mileage total is divided by 1000, so a total of 12,500 becomes 12.5.
        return distance/1000;
    }

}
