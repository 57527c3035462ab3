/*
 * Maps UserPhoto objects to rows of the USERPHOTO table, with _id as the primary key and
 * RECORD_ENTITY_ID as a required column. The static create and drop methods serve the schema
 * class. bindValues, the two readEntity overloads, readKey, updateKeyAfterInsert and getKey are
 * the hooks the greenDAO base class calls for writes and reads, and all of them share the column
 * order 0 through 7. attachEntity also stores the session in each entity it attaches.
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
 * DAO for table "USERPHOTO".
 */
public class UserPhotoDao extends AbstractDao<UserPhoto, Long> {

    public static final String TABLENAME = "USERPHOTO";

    /**
     * Properties of entity UserPhoto, with their column names.
     */
    public static class Properties {
        /**
         * Only id is flagged as the primary key. recordEntityId is the one property typed as a
         * primitive long, so it can never be null.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property recordId = new Property(1, String.class, "recordId",
                false, "RECORD_ID");
        public final static Property photoUrl = new Property(2, String.class, "photoUrl",
                false, "PHOTO_URL");
        public final static Property userId = new Property(3, String.class, "userId",
                false, "USER_ID");
        public final static Property name = new Property(4, String.class, "name",
                false, "NAME");
        public final static Property description = new Property(5, String.class, "description",
                false, "DESCRIPTION");
        public final static Property createTime = new Property(6, Date.class, "createTime",
                false, "CREATE_TIME");
        public final static Property recordEntityId = new Property(7, long.class,
                "recordEntityId", false, "RECORD_ENTITY_ID");
    }

    /**
     * Kept so that attachEntity can attach this same session to every entity it handles.
     */
    private DaoSession daoSession;


    public UserPhotoDao(DaoConfig config,
                        DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so an insert with no id receives a row id from SQLite.
        // RECORD_ENTITY_ID is NOT NULL and must receive a value on every insert.
        db.execSQL("CREATE TABLE " + constraint + "\"USERPHOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_ID\" TEXT," + // 1: recordId
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"USER_ID\" TEXT," + // 3: userId
                "\"NAME\" TEXT," + // 4: name
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"RECORD_ENTITY_ID\" INTEGER NOT NULL );"); // 7: recordEntityId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERPHOTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserPhoto entity) {
        // Clearing first matters because the statement is reused from one entity to the next;
        // fields skipped because they are null stay unbound and are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(2, recordId);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is stored as epoch milliseconds, so new Date(2000) binds 2000.
            stmt.bindLong(7, createTime.getTime());
        }
        // This value is bound without a null check because the field is a primitive and the column
        // is NOT NULL; an unset value is stored as 0.
        stmt.bindLong(8, entity.getRecordEntityId());
    }

    @Override
    protected void attachEntity(UserPhoto entity) {
        // After running the base hook, this hands the entity this DAO's session, so the entity's
        // myDao points back at this DAO.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this DAO's slice of the row; a NULL column yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public UserPhoto readEntity(Cursor cursor, int offset) {
        // recordEntityId is read with getLong and no null check, matching its NOT NULL column,
        // while the other fields come back as null when their column is NULL.
        UserPhoto entity = new UserPhoto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // createTime
            cursor.getLong(offset + 7) // recordEntityId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, UserPhoto entity, int offset) {
        // Overwrites every field of an existing entity, reading from the same column positions
        // that the constructor path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setRecordEntityId(cursor.getLong(offset + 7));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserPhoto entity, long rowId) {
        // The returned row id equals _id because that column is the INTEGER PRIMARY KEY, so
        // storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPhoto entity) {
        // A null entity gives a null key, and so does an entity that has never been inserted and
        // has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class overwrite the fields of existing UserPhoto instances,
        // as the three-argument readEntity does.
        return true;
    }
    
}
