/*
 * Maps RecordEntity objects to and from rows of the SQLite table RECORD, which has 38 columns, by
 * extending greenDAO's AbstractDao. Properties fixes each column's position and name, and
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement by 1-based index, and the two readEntity methods read them back from a cursor
 * by 0-based offset. A null field becomes SQL NULL and comes back as null, and a Date is stored as
 * epoch milliseconds. After an insert the new row id is written into the entity, and each attached
 * entity receives the session given to the constructor.
 */
package com.melbetix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "RECORD".
*/
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable, which spell it out
     * as a literal instead of using this constant.
     */
    public static final String TABLENAME = "RECORD";

    /**
     * Held only so that attachEntity can pass it on to each attached entity. The superclass also receives it
     * through the constructor.
     */
    private DaoSession session;

    /**
     * Properties of entity RecordEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties{
        /**
         * Ordinals are column positions. Ordinal n is read at cursor offset n and bound at
         * statement index n + 1, because SQLite parameters count from 1. Adding, removing or
         * reordering a property therefore means changing createTable, bindValues and readEntity together.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * RECORD_ID is declared UNIQUE in createTable, so inserting a second row with the same
         * non-null recordId fails with a constraint error, while SQLite lets any number of rows
         * hold NULL there.
         */
        public final static Property recordId = new Property(1, String.class, "recordId", false, "RECORD_ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * Date properties live in INTEGER columns as milliseconds since the epoch: bindValues
         * calls getTime, and readEntity wraps the long in a new Date.
         */
        public final static Property satelliteStartTime = new Property(3, Date.class, "satelliteStartTime", false, "SATELLITE_START_TIME");
        public final static Property satelliteEndTime = new Property(4, Date.class, "satelliteEndTime", false, "SATELLITE_END_TIME");
        public final static Property startTime = new Property(5, Date.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(6, Date.class, "endTime", false, "END_TIME");
        public final static Property timeZone = new Property(7, Integer.class, "timeZone", false, "TIME_ZONE");
        public final static Property type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property mileage = new Property(9, Double.class, "mileage", false, "MILEAGE");
        public final static Property kilocalorie = new Property(10, Double.class, "kilocalorie", false, "KILOCALORIE");
        public final static Property steps = new Property(11, Integer.class, "steps", false, "STEPS");
        public final static Property pace = new Property(12, Double.class, "pace", false, "PACE");
        public final static Property maxSpeed = new Property(13, Double.class, "maxSpeed", false, "MAX_SPEED");
        public final static Property avgSpeed = new Property(14, Double.class, "avgSpeed", false, "AVG_SPEED");
        /**
         * Unlike the Integer columns, timeCost is a Long bound with bindLong and read with
         * getLong, so values outside the int range survive the round trip.
         */
        public final static Property timeCost = new Property(15, Long.class, "timeCost", false, "TIME_COST");
        public final static Property countryCode = new Property(16, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property phoneSysType = new Property(17, Integer.class, "phoneSysType", false, "PHONE_SYS_TYPE");
        public final static Property phoneModel = new Property(18, String.class, "phoneModel", false, "PHONE_MODEL");
        public final static Property phoneSysVersion = new Property(19, String.class, "phoneSysVersion", false, "PHONE_SYS_VERSION");
        public final static Property appVersion = new Property(20, String.class, "appVersion", false, "APP_VERSION");
        public final static Property heightAsc = new Property(21, Double.class, "heightAsc", false, "HEIGHT_ASC");
        public final static Property heightDesc = new Property(22, Double.class, "heightDesc", false, "HEIGHT_DESC");
        public final static Property endPointLng = new Property(23, Double.class, "endPointLng", false, "END_POINT_LNG");
        public final static Property endPointLat = new Property(24, Double.class, "endPointLat", false, "END_POINT_LAT");
        public final static Property avgPace = new Property(25, Double.class, "avgPace", false, "AVG_PACE");
        public final static Property maxPace = new Property(26, Double.class, "maxPace", false, "MAX_PACE");
        public final static Property isUploaded = new Property(27, Integer.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property isDownloadTrackFile = new Property(28, Integer.class, "isDownloadTrackFile", false, "IS_DOWNLOAD_TRACK_FILE");
        public final static Property trackUrl = new Property(29, String.class, "trackUrl", false, "TRACK_URL");
        public final static Property sportState = new Property(30, Integer.class, "sportState", false, "SPORT_STATE");
        public final static Property overSpeed = new Property(31, Integer.class, "overSpeed", false, "OVER_SPEED");
        public final static Property heartRate = new Property(32, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property point = new Property(33, Integer.class, "point", false, "POINT");
        public final static Property nonSportMileage = new Property(34, Double.class, "nonSportMileage", false, "NON_SPORT_MILEAGE");
        public final static Property startLat = new Property(35, Double.class, "startLat", false, "START_LAT");
        public final static Property startLng = new Property(36, Double.class, "startLng", false, "START_LNG");
        /**
         * The last ordinal is 37, so there are 38 columns: bindValues' highest parameter index is
         * 38 and readEntity's highest read is at offset + 37.
         */
        public final static Property cityCode = new Property(37, String.class, "cityCode", false, "CITY_CODE");
    };


    /**
     * The same session goes to the superclass and to the field, so attachEntity hands entities the
     * session this DAO was created with.
     */
    public RecordEntityDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty and the statement fails if the table
        // already exists. When it is true, SQLite leaves an existing table and its columns
        // untouched, even if they differ from this list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in Properties ordinal order, because bindValues and readEntity address
        // columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_ID\" TEXT UNIQUE ," + // 1: recordId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SATELLITE_START_TIME\" INTEGER," + // 3: satelliteStartTime
                "\"SATELLITE_END_TIME\" INTEGER," + // 4: satelliteEndTime
                "\"START_TIME\" INTEGER," + // 5: startTime
                "\"END_TIME\" INTEGER," + // 6: endTime
                "\"TIME_ZONE\" INTEGER," + // 7: timeZone
                "\"TYPE\" INTEGER," + // 8: type
                "\"MILEAGE\" REAL," + // 9: mileage
                "\"KILOCALORIE\" REAL," + // 10: kilocalorie
                "\"STEPS\" INTEGER," + // 11: steps
                "\"PACE\" REAL," + // 12: pace
                "\"MAX_SPEED\" REAL," + // 13: maxSpeed
                "\"AVG_SPEED\" REAL," + // 14: avgSpeed
                "\"TIME_COST\" INTEGER," + // 15: timeCost
                "\"COUNTRY_CODE\" TEXT," + // 16: countryCode
                "\"PHONE_SYS_TYPE\" INTEGER," + // 17: phoneSysType
                "\"PHONE_MODEL\" TEXT," + // 18: phoneModel
                "\"PHONE_SYS_VERSION\" TEXT," + // 19: phoneSysVersion
                "\"APP_VERSION\" TEXT," + // 20: appVersion
                "\"HEIGHT_ASC\" REAL," + // 21: heightAsc
                "\"HEIGHT_DESC\" REAL," + // 22: heightDesc
                "\"END_POINT_LNG\" REAL," + // 23: endPointLng
                "\"END_POINT_LAT\" REAL," + // 24: endPointLat
                "\"AVG_PACE\" REAL," + // 25: avgPace
                "\"MAX_PACE\" REAL," + // 26: maxPace
                "\"IS_UPLOADED\" INTEGER," + // 27: isUploaded
                "\"IS_DOWNLOAD_TRACK_FILE\" INTEGER," + // 28: isDownloadTrackFile
                "\"TRACK_URL\" TEXT," + // 29: trackUrl
                "\"SPORT_STATE\" INTEGER," + // 30: sportState
                "\"OVER_SPEED\" INTEGER," + // 31: overSpeed
                "\"HEART_RATE\" INTEGER," + // 32: heartRate
                "\"POINT\" INTEGER," + // 33: point
                "\"NON_SPORT_MILEAGE\" REAL," + // 34: nonSportMileage
                "\"START_LAT\" REAL," + // 35: startLat
                "\"START_LNG\" REAL," + // 36: startLng
                "\"CITY_CODE\" TEXT);"); // 37: cityCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that is absent makes execSQL throw. When it is
        // true, the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        // The statement may be reused for several entities. Clearing first resets every parameter
        // to NULL, so a field skipped below because it is null is stored as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes run from 1 to 38, each one the Properties ordinal plus one: id,
        // ordinal 0, binds at 1.
        Long id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound here and the _id parameter stays NULL. Because _id
            // is INTEGER PRIMARY KEY, SQLite then assigns a new row id, which updateKeyAfterInsert
            // copies into the entity.
            stmt.bindLong(1, id);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(2, recordId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Date satelliteStartTime = entity.getSatelliteStartTime();
        if (satelliteStartTime != null) {
            // Only the millisecond value is kept. Reading it back in readEntity gives an equal Date, not
            // the same instance.
            stmt.bindLong(4, satelliteStartTime.getTime());
        }
 
        Date satelliteEndTime = entity.getSatelliteEndTime();
        if (satelliteEndTime != null) {
            stmt.bindLong(5, satelliteEndTime.getTime());
        }
 
        // startTime and endTime bind at 6 and 7 as milliseconds. A null leaves the column NULL,
        // which readEntity turns back into null, not into a Date at the epoch.
        Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime.getTime());
        }
 
        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }
 
        Integer timeZone = entity.getTimeZone();
        if (timeZone != null) {
            // Integer values widen to long for binding, and readEntity reads them back with getInt.
            stmt.bindLong(8, timeZone);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        // Double fields bind into REAL columns, which SQLite stores as 8-byte floating point, and
        // readEntity reads them back with getDouble.
        Double mileage = entity.getMileage();
        if (mileage != null) {
            stmt.bindDouble(10, mileage);
        }
 
        Double kilocalorie = entity.getKilocalorie();
        if (kilocalorie != null) {
            stmt.bindDouble(11, kilocalorie);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(12, steps);
        }
 
        Double pace = entity.getPace();
        if (pace != null) {
            stmt.bindDouble(13, pace);
        }
 
        Double maxSpeed = entity.getMaxSpeed();
        if (maxSpeed != null) {
            stmt.bindDouble(14, maxSpeed);
        }
 
        Double avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindDouble(15, avgSpeed);
        }
 
        Long timeCost = entity.getTimeCost();
        if (timeCost != null) {
            stmt.bindLong(16, timeCost);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(17, countryCode);
        }
 
        Integer phoneSysType = entity.getPhoneSysType();
        if (phoneSysType != null) {
            stmt.bindLong(18, phoneSysType);
        }
 
        String phoneModel = entity.getPhoneModel();
        if (phoneModel != null) {
            stmt.bindString(19, phoneModel);
        }
 
        String phoneSysVersion = entity.getPhoneSysVersion();
        if (phoneSysVersion != null) {
            stmt.bindString(20, phoneSysVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(21, appVersion);
        }
 
        Double heightAsc = entity.getHeightAsc();
        if (heightAsc != null) {
            stmt.bindDouble(22, heightAsc);
        }
 
        Double heightDesc = entity.getHeightDesc();
        if (heightDesc != null) {
            stmt.bindDouble(23, heightDesc);
        }
 
        Double endPointLng = entity.getEndPointLng();
        if (endPointLng != null) {
            stmt.bindDouble(24, endPointLng);
        }
 
        Double endPointLat = entity.getEndPointLat();
        if (endPointLat != null) {
            stmt.bindDouble(25, endPointLat);
        }
 
        Double avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindDouble(26, avgPace);
        }
 
        Double maxPace = entity.getMaxPace();
        if (maxPace != null) {
            stmt.bindDouble(27, maxPace);
        }
 
        // isUploaded and isDownloadTrackFile are Integer values, not booleans, so whatever int the
        // entity holds is stored unchanged.
        Integer isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindLong(28, isUploaded);
        }
 
        Integer isDownloadTrackFile = entity.getIsDownloadTrackFile();
        if (isDownloadTrackFile != null) {
            stmt.bindLong(29, isDownloadTrackFile);
        }
 
        String trackUrl = entity.getTrackUrl();
        if (trackUrl != null) {
            stmt.bindString(30, trackUrl);
        }
 
        Integer sportState = entity.getSportState();
        if (sportState != null) {
            stmt.bindLong(31, sportState);
        }
 
        Integer overSpeed = entity.getOverSpeed();
        if (overSpeed != null) {
            stmt.bindLong(32, overSpeed);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(33, heartRate);
        }
 
        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(34, point);
        }
 
        Double nonSportMileage = entity.getNonSportMileage();
        if (nonSportMileage != null) {
            stmt.bindDouble(35, nonSportMileage);
        }
 
        // startLat binds at 36 before startLng at 37, while the end point stores longitude at 24
        // before latitude at 25. Each pair must stay in the order of its Properties ordinals.
        Double startLat = entity.getStartLat();
        if (startLat != null) {
            stmt.bindDouble(36, startLat);
        }
 
        Double startLng = entity.getStartLng();
        if (startLng != null) {
            stmt.bindDouble(37, startLng);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            // cityCode, ordinal 37, is the last parameter, 38. A new column would take index 39
            // here, offset + 38 in both readEntity methods and a new entry at the end of
            // createTable.
            stmt.bindString(38, cityCode);
        }
    }

    /** Attaches the entity to this DAO and hands it the session. */
    @Override
    protected void attachEntity(RecordEntity entity) {
        // The superclass attaches the entity first, then the entity receives the session stored by
        // the constructor.
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it sits at the offset itself. isNull is checked first so
        // that a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the columns starting at the given offset. */
    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in Properties order and must line up with the parameters
        // of the RecordEntity constructor. offset shifts every read: with offset 10, id is read at
        // 10 and cityCode at 47.
        RecordEntity entity = new RecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // satelliteStartTime
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // satelliteEndTime
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // startTime
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timeZone
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // mileage
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // kilocalorie
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // steps
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // pace
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // maxSpeed
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // avgSpeed
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // timeCost
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // countryCode
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // phoneSysType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // phoneModel
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // phoneSysVersion
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // appVersion
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // heightAsc
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // heightDesc
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // endPointLng
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // endPointLat
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // avgPace
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // maxPace
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // isUploaded
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // isDownloadTrackFile
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // trackUrl
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // sportState
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // overSpeed
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // heartRate
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // point
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // nonSportMileage
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // startLat
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // startLng
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // cityCode
        );
         // The cursor is only read here, never moved or closed, so the caller positions it on the
         // row and closes it.
         return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout as the
        // constructor-based readEntity. Every setter is called, so a NULL column overwrites a
        // non-null field with null, and the id is replaced as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Each Date setter receives a new Date built from the stored milliseconds. A stored 1000,
        // for example, gives the Date one second after the epoch.
        entity.setSatelliteStartTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setSatelliteEndTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setTimeZone(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMileage(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setKilocalorie(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSteps(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPace(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setMaxSpeed(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setAvgSpeed(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTimeCost(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCountryCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPhoneSysType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPhoneModel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPhoneSysVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAppVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHeightAsc(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setHeightDesc(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setEndPointLng(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setEndPointLat(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setAvgPace(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setMaxPace(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setIsUploaded(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setIsDownloadTrackFile(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setTrackUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSportState(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setOverSpeed(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setHeartRate(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setPoint(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setNonSportMileage(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setStartLat(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setStartLng(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        // Must stay in step with the other readEntity. A column added to one and not the other
        // makes freshly built and refreshed entities differ.
        entity.setCityCode(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        // rowId is the id SQLite returned for the inserted row. It is stored in the entity and
        // also returned as the key: if SQLite returns 7, getId then gives 7 and 7 is the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the key of the entity, or null if there is no entity. */
    @Override
    public Long getKey(RecordEntity entity) {
        // Both a null entity and an entity that has not been inserted yet, whose id is null, give
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this DAO can be updated. */
    @Override
    protected boolean isEntityUpdateable() {
        // Always true. Entities here have setters, which the three-argument readEntity uses to
        // refresh them in place.
        return true;
    }

}
