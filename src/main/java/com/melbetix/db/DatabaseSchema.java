/*
 * Defines the database at schema version 2 and its SQLite entry points. Static helpers create or
 * drop the tables of the three DAOs in a fixed order, an open helper creates them when the
 * database is first opened, and a subclass handles upgrades. The constructor registers the three
 * DAO classes so that the config map holds an entry for each, and newSession passes that map to
 * every DaoSession it builds.
 */
package com.melbetix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.orhanobut.logger.Logger;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DatabaseSchema extends AbstractDaoMaster {
    /** 当前数据库版本 */
    private static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RecordEntityDao.createTable(db, ifNotExists);
        UserPhotoDao.createTable(db, ifNotExists);
        TrackEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RecordEntityDao.dropTable(db, ifExists);
        UserPhotoDao.dropTable(db, ifExists);
        TrackEntityDao.dropTable(db, ifExists);
    }

    public static abstract class SchemaOpenHelper extends SQLiteOpenHelper {
        public SchemaOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the database to decide
            // whether onCreate or onUpgrade runs.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false issues a plain CREATE TABLE, so a table that already exists makes the
            // call throw instead of being skipped.
            createAllTables(db, false);
        }
    }

    public static class UpgradingOpenHelper extends SchemaOpenHelper {
        public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // A move from 1 to 2 keeps existing rows by adding the CITY_CODE text column to RECORD
            // in place. Any other pair of versions drops and recreates every table, which discards
            // all stored data.
            if (oldVersion == 1 && newVersion == 2) {
                db.execSQL("ALTER TABLE 'RECORD' ADD 'CITY_CODE' TEXT;"); //添加新列
            } else {
                dropAllTables(db, true);
                onCreate(db);
            }

        }
    }

    public DatabaseSchema(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecordEntityDao.class);
        registerDaoClass(UserPhotoDao.class);
        registerDaoClass(TrackEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
