/*
 * Maps TrackEntity objects to rows of the TRACK table, with TRACK_LIST_ID as the primary key.
 * createTable and dropTable are static and are called by the schema class. The instance methods
 * are hooks that the greenDAO base class calls: bindValues fills an insert or update statement
 * from an entity, the two readEntity overloads turn a cursor row into a new or an existing entity,
 * and updateKeyAfterInsert copies the new row id back into the entity. All of them rely on the
 * same column order, 0 through 16.
 */
package com.melbetix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class TrackEntityDao extends AbstractDao<TrackEntity, Long> {

    /**
     * The create and drop statements below spell out the table name literally, so changing this
     * constant alone does not rename the table.
     */
    public static final String TABLENAME = "TRACK";

    /**
     * Properties of entity TrackEntity, with their column names.
     */
    public static class Properties {
        /**
         * The first argument of each property must equal three things: the column's position in
         * createTable, its bind index minus one in the statement binder, and its cursor offset in
         * readEntity. Reordering one without the others shifts every value into the wrong field.
         */
        public final static Property trackList_id = new Property(0, Long.class,
                "trackList_id", true, "TRACK_LIST_ID");
        public final static Property recordId = new Property(1, String.class, "recordId",
                false, "RECORD_ID");
        public final static Property latitude = new Property(2, Double.class, "latitude",
                false, "LATITUDE");
        public final static Property longitude = new Property(3, Double.class, "longitude",
                false, "LONGITUDE");
        public final static Property speed = new Property(4, Double.class, "speed", false,
                "SPEED");
        public final static Property altitude = new Property(5, Double.class, "altitude",
                false, "ALTITUDE");
        /**
         * isIntegerKM, sportMode, heartRate and locationType are Integer properties: they are
         * written with bindLong and read back with getInt.
         */
        public final static Property isIntegerKM = new Property(6, Integer.class,
                "isIntegerKM", false, "IS_INTEGER_KM");
        /**
         * timeStamp is a Date in Java but is kept in an INTEGER column as milliseconds.
         */
        public final static Property timeStamp = new Property(7, Date.class, "timeStamp", false,
                "TIME_STAMP");
        public final static Property deviceX = new Property(8, Double.class, "deviceX",
                false, "DEVICE_X");
        public final static Property deviceY = new Property(9, Double.class, "deviceY",
                false, "DEVICE_Y");
        public final static Property sportMode = new Property(10, Integer.class,
                "sportMode", false, "SPORT_MODE");
        public final static Property pointDist = new Property(11, Double.class, "pointDist",
                false, "POINT_DIST");
        public final static Property planeOffset = new Property(12, Double.class,
                "planeOffset", false, "PLANE_OFFSET");
        public final static Property altOffset = new Property(13, Double.class,
                "altOffset", false, "ALT_OFFSET");
        public final static Property heartRate = new Property(14, Integer.class,
                "heartRate", false, "HEART_RATE");
        public final static Property deviceZ = new Property(15, Double.class, "deviceZ",
                false, "DEVICE_Z");
        public final static Property locationType = new Property(16, Integer.class,
                "locationType", false, "LOCATION_TYPE");
    }

    public TrackEntityDao(DaoConfig config,
                          DaoSession daoSession) {
        // The base class takes the table name, the columns and the identity scope from config,
        // which DaoSession has already cloned and prepared for this session.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "TRACK", so
        // running it against a database that already has the table does nothing instead of
        // throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRACK_LIST_ID is an INTEGER PRIMARY KEY, which makes it SQLite's row id, so an insert
        // that leaves it unbound gets the next id. Dates go into INTEGER columns as milliseconds,
        // matching the bind and read code below.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK\" (" + //
                "\"TRACK_LIST_ID\" INTEGER PRIMARY KEY UNIQUE ," + // 0: trackList_id
                "\"RECORD_ID\" TEXT," + // 1: recordId
                "\"LATITUDE\" REAL," + // 2: latitude
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"SPEED\" REAL," + // 4: speed
                "\"ALTITUDE\" REAL," + // 5: altitude
                "\"IS_INTEGER_KM\" INTEGER," + // 6: isIntegerKM
                "\"TIME_STAMP\" INTEGER," + // 7: timeStamp
                "\"DEVICE_X\" REAL," + // 8: deviceX
                "\"DEVICE_Y\" REAL," + // 9: deviceY
                "\"SPORT_MODE\" INTEGER," + // 10: sportMode
                "\"POINT_DIST\" REAL," + // 11: pointDist
                "\"PLANE_OFFSET\" REAL," + // 12: planeOffset
                "\"ALT_OFFSET\" REAL," + // 13: altOffset
                "\"HEART_RATE\" INTEGER," + // 14: heartRate
                "\"DEVICE_Z\" REAL," + // 15: deviceZ
                "\"LOCATION_TYPE\" INTEGER);"); // 16: locationType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a table that isn't there does nothing; the upgrade path
        // uses this when it drops all tables before rebuilding.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TrackEntity entity) {
        // The statement is reused from one entity to the next, so earlier bindings are cleared
        // first. Every property skipped below because it is null then stays unbound, which SQLite
        // stores as NULL.
        stmt.clearBindings();

        // A null key leaves parameter 1 as NULL, so an insert gets a fresh row id; a key that is
        // set is written as that exact id.
        Long trackList_id = entity.getTrackListId();
        if (trackList_id != null) {
            stmt.bindLong(1, trackList_id);
        }

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(2, recordId);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }

        Double speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(5, speed);
        }

        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(6, altitude);
        }

        Integer isIntegerKM = entity.getIsIntegerKM();
        if (isIntegerKM != null) {
            stmt.bindLong(7, isIntegerKM);
        }

        Date timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // The date is stored as epoch milliseconds: new Date(1500) binds 1500, and readEntity
            // rebuilds it with new Date(1500).
            stmt.bindLong(8, timeStamp.getTime());
        }

        Double deviceX = entity.getDeviceX();
        if (deviceX != null) {
            stmt.bindDouble(9, deviceX);
        }

        Double deviceY = entity.getDeviceY();
        if (deviceY != null) {
            stmt.bindDouble(10, deviceY);
        }

        Integer sportMode = entity.getSportMode();
        if (sportMode != null) {
            stmt.bindLong(11, sportMode);
        }

        Double pointDist = entity.getPointDist();
        if (pointDist != null) {
            stmt.bindDouble(12, pointDist);
        }

        Double planeOffset = entity.getPlaneOffset();
        if (planeOffset != null) {
            stmt.bindDouble(13, planeOffset);
        }

        Double altOffset = entity.getAltOffset();
        if (altOffset != null) {
            stmt.bindDouble(14, altOffset);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(15, heartRate);
        }

        Double deviceZ = entity.getDeviceZ();
        if (deviceZ != null) {
            stmt.bindDouble(16, deviceZ);
        }

        Integer locationType = entity.getLocationType();
        if (locationType != null) {
            stmt.bindLong(17, locationType);
        }
    }

    /** @inheritdoc */
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this DAO's slice of the row, starting at offset, which
        // lets the DAO read its columns out of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    public TrackEntity readEntity(Cursor cursor, int offset) {
        // Each value comes back as null when its column is SQL NULL, so nulls survive a round trip
        // through bindValues. With offset 3, for example, latitude is read from cursor column 5.
        TrackEntity entity = new TrackEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trackList_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordId
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // speed
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // altitude
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isIntegerKM
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // timeStamp
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // deviceX
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // deviceY
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // sportMode
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // pointDist
                cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // planeOffset
                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // altOffset
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // heartRate
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // deviceZ
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // locationType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, TrackEntity entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor path,
        // overwriting every field, and setting it to null where the column is NULL.
        entity.setTrackListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setSpeed(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAltitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setIsIntegerKM(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setDeviceX(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDeviceY(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setSportMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPointDist(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setPlaneOffset(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setAltOffset(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setHeartRate(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDeviceZ(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setLocationType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TrackEntity entity, long rowId) {
        // The row id that SQLite returns is the TRACK_LIST_ID value, because that column is the
        // INTEGER PRIMARY KEY. Writing it back lets later updates and deletes find the row by key.
        entity.setTrackListId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TrackEntity entity) {
        // A null entity yields a null key rather than an exception, and so does an entity that has
        // not been inserted and has no id set.
        if (entity != null) {
            return entity.getTrackListId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may overwrite the fields of existing TrackEntity
        // objects, as the three-argument readEntity does.
        return true;
    }
}
