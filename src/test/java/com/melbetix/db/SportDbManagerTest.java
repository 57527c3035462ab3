/*
 * Robolectric tests of SportDbManager against real SQLite files. They cover saving and reading
 * records and tracks, the mileage and point totals, deleting, and the schema upgrade from version
 * 1. Each test resets the manager's statics first and works through SportDbManager. Where a result
 * must come from disk rather than memory, it is checked through a second greenDAO session without
 * an identity scope.
 */
package com.melbetix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportDbManagerTest {

    /** The manager keeps its database in statics; each test starts it again on its own files. */
    @Before
    public void forgetManager() throws Exception {
        // If any of these field names stops existing, getDeclaredField throws and every test fails
        // in setup.
        for (String name : new String[]{"instance", "appContext", "daoMaster", "daoSession"}) {
            Field field = SportDbManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null receiver works because the fields are static; the next getInstance call
            // then finds no instance left.
            field.set(null, null);
        }
    }

    private static SportDbManager db() {
        return SportDbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A second connection with no identity cache, so reads come from the file. */
    private static DaoSession uncachedSession() {
        // A connection of its own to the HipalDao file, opened through the schema's upgrading
        // helper, separate from the manager's.
        SQLiteDatabase file = new DatabaseSchema.UpgradingOpenHelper(RuntimeEnvironment.getApplication(), "HipalDao", null).getWritableDatabase();
        // With IdentityScopeType.None, every query builds new entities instead of handing back
        // objects the session has cached.
        return new DatabaseSchema(file).newSession(IdentityScopeType.None);
    }

    private static RecordEntity record(String recordId, String userId, Date start, double mileage, int point) {
        RecordEntity record = new RecordEntity();
        record.setRecordId(recordId);
        record.setUserId(userId);
        record.setStartTime(start);
        record.setMileage(mileage);
        record.setPoint(point);
        // A fixed time cost, so records differ only in the fields the tests vary.
        record.setTimeCost(600L);
        return record;
    }

    private static TrackEntity track(String recordId, double latitude, int isIntegerKM) {
        TrackEntity track = new TrackEntity();
        track.setRecordId(recordId);
        track.setLatitude(latitude);
        // Longitude and timestamp are the same for every track, so the tests tell tracks apart by
        // latitude.
        track.setLongitude(116.4);
        track.setIsIntegerKM(isIntegerKM);
        track.setTimeStamp(new Date(1000L));
        return track;
    }

    @Test
    public void savesRecordWithTracksAndReadsThemBack() {
        SportDbManager db = db();
        // SportService stores the record it has just created through saveRecord(RecordEntity),
        // an insertOrReplace.
        db.saveRecord(db.createRecord("rec-a-1", "userA", new java.sql.Date(1000L), 0));
        // rec-a-2 and rec-b-1 are there so the per-record and per-user queries have rows to leave
        // out.
        db.saveRecords(Arrays.asList(record("rec-a-2", "userA", new Date(5000L), 1200, 3),
                record("rec-b-1", "userB", new Date(2000L), 800, 1)));
        db.saveTracks(Arrays.asList(track("rec-a-1", 39.91, 0), track("rec-a-1", 39.92, 1), track("rec-a-2", 39.95, 0)));

        // userA has rec-a-1 and rec-a-2, userB only rec-b-1, and rec-a-1 has two of the three
        // tracks.
        assertEquals("userA", db.findRecordById("rec-a-1").getUserId());
        assertEquals(2, db.listTracksByRecordId("rec-a-1").size());
        assertEquals(1, db.listRecordsByUser("userB").size());
        assertEquals(2, db.listRecordsByUser("userA").size());

        DaoSession stored = uncachedSession();
        // Ordering by latitude fixes the indexes: 39.91 is at index 0 and 39.92 at index 1.
        List<TrackEntity> tracks = stored.getTrackEntityDao().queryBuilder()
                .where(TrackEntityDao.Properties.recordId.eq("rec-a-1")).orderAsc(TrackEntityDao.Properties.latitude).list();
        // A delta of 0 means the stored double must come back exactly.
        assertEquals(39.92, tracks.get(1).getLatitude(), 0);
        assertEquals(1, (int) tracks.get(1).getIsIntegerKM());
        assertEquals(1000L, tracks.get(0).getTimeStamp().getTime());
        RecordEntity record = stored.getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.recordId.eq("rec-a-1")).unique();
        // The java.sql.Date given to createRecord equals a java.util.Date of the same millisecond,
        // since Date.equals compares getTime.
        assertEquals(new Date(1000L), record.getStartTime());
    }

    @Test
    public void totalsCountOnlyTheUsersRunsWithMileageInTheRange() {
        SportDbManager db = db();
        // Midnight on the first day of the current month, in the default time zone.
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTime(new Date());
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        Calendar earlier = (Calendar) monthStart.clone();
        // Ten days before the month starts: always in an earlier month and more than a week before
        // now.
        earlier.add(Calendar.DAY_OF_MONTH, -10);
        Date now = new Date();
        db.saveRecords(Arrays.asList(
                record("rec-t-1", "userT", now, 3000, 5),
                record("rec-t-2", "userT", now, 0, 7),
                record("rec-t-3", "userT", earlier.getTime(), 2000, 2),
                record("rec-x-1", "userX", now, 9000, 9)));

        // This month userT has rec-t-1 (3000 mileage, 5 points) and rec-t-2 (0 mileage, 7 points).
        // The distance is 3000 + 0, but the points are only 5, so the zero-mileage run's points
        // are left out. userX's 9000 never counts.
        assertEquals(3000, db.sumMonthDistance("userT", monthStart.getTime()), 0);
        assertEquals(5, db.sumMonthPoints("userT", monthStart.getTime()));
        // rec-t-3 is at least ten days old, so the week total is also 3000.
        assertEquals(3000, db.sumWeekDistance("userT"), 0);
        // All of userT's runs give 3000 + 0 + 2000 = 5000 of distance, but points of 5 + 2 = 7,
        // again without rec-t-2.
        assertEquals(5000, db.sumDistanceForUser("userT"), 0);
        assertEquals(7, db.sumPointsForUser("userT"));
        // From earlier onward the mileage is 5000 and comes back as 5.0, so this total is divided
        // by 1000.
        assertEquals(5.0, db.sumYearDistanceKm("userT", earlier.getTime()), 0);
        // this month's points count from its first day, whatever weekday today is
        db.saveRecords(Arrays.asList(record("rec-m-1", "userM", monthStart.getTime(), 1000, 4), record("rec-m-2", "userM", now, 1000, 5)));
        // rec-m-1 lies exactly on the month's first instant and still counts: 4 + 5 = 9.
        assertEquals(9, db.sumCurrentMonthPoints("userM"), 0);
    }

    @Test
    public void upgradeFromVersionOneAddsCityCodeAndKeepsRows() {
        Context app = RuntimeEnvironment.getApplication();
        // getDatabasePath only names the file; mkdirs makes sure its folder exists before the file
        // is opened.
        File file = app.getDatabasePath("upgrade.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Creates the current tables, false meaning without IF NOT EXISTS; dropping CITY_CODE next
        // gives the file the version-1 layout.
        DatabaseSchema.createAllTables(v1, false);
        v1.execSQL("ALTER TABLE RECORD DROP COLUMN CITY_CODE");
        // One row from before the upgrade, with mileage 1500 and no city code column.
        v1.execSQL("INSERT INTO RECORD (RECORD_ID, USER_ID, MILEAGE) VALUES (?, ?, ?)", new Object[]{"rec-old-1", "userO", 1500.0});
        // Marking the file as version 1 and closing it makes the helper below see an old database.
        v1.setVersion(1);
        v1.close();

        // Opening through UpgradingOpenHelper runs its upgrade from version 1, after which the
        // file reports version 2.
        SQLiteDatabase v2 = new DatabaseSchema.UpgradingOpenHelper(app, "upgrade.db", null).getWritableDatabase();
        assertEquals(2, v2.getVersion());
        RecordEntityDao dao = new DatabaseSchema(v2).newSession().getRecordEntityDao();
        RecordEntity old = dao.queryBuilder().where(RecordEntityDao.Properties.recordId.eq("rec-old-1")).unique();
        assertEquals(1500.0, old.getMileage(), 0);
        // The upgrade keeps the row and leaves the new column null.
        assertNull(old.getCityCode());
        old.setCityCode("131");
        dao.update(old);
        // A fresh uncached session reads the value back from the file, which shows the added
        // column can be written.
        assertEquals("131", new DatabaseSchema(v2).newSession(IdentityScopeType.None).getRecordEntityDao().load(old.getId()).getCityCode());
    }

    @Test
    public void deletingARecordDeletesItsTracks() {
        SportDbManager db = db();
        // Three records with one or two tracks each; rec-d-3 is the control that must survive.
        db.saveRecords(Arrays.asList(record("rec-d-1", "userD", new Date(1000L), 100, 0),
                record("rec-d-2", "userD", new Date(2000L), 200, 0),
                record("rec-d-3", "userD", new Date(3000L), 300, 0)));
        db.saveTracks(Arrays.asList(track("rec-d-1", 1, 0), track("rec-d-1", 2, 0), track("rec-d-2", 3, 0), track("rec-d-3", 4, 0)));

        // A discarded run, and the navigation screen's clearing of an unfinished one.
        db.deleteRecordAndTracks("rec-d-1");
        // The two-call path deletes the record and its tracks separately and must end the same way
        // as deleteRecordAndTracks.
        db.deleteRecordById("rec-d-2");
        db.deleteTracksByRecordId("rec-d-2");

        // findRecordById does not return null for a missing id here; the entity it returns has a
        // null recordId, and that is what is checked.
        assertNull(db.findRecordById("rec-d-1").getRecordId());
        assertNull(db.findRecordById("rec-d-2").getRecordId());
        assertTrue(db.listTracksByRecordId("rec-d-1").isEmpty());
        assertTrue(db.listTracksByRecordId("rec-d-2").isEmpty());
        assertEquals(1, db.listTracksByRecordId("rec-d-3").size());
        // Only rec-d-3 remains for userD, still with its one track.
        assertEquals(1, db.listRecordsByUser("userD").size());
    }
}
