/*
 * Builds one session over the shared database handle. For each of the three entity types it clones
 * the config that the schema class keeps in its map, gives the clone its own identity scope,
 * builds the DAO on that clone, and registers the DAO under its entity class so that generic
 * session calls reach it. The getters then return those same DAO instances for the whole life of
 * the session.
 */
package com.melbetix.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordEntityDaoConfig;
    private final DaoConfig userPhotoDaoConfig;
    private final DaoConfig trackEntityDaoConfig;

    private final RecordEntityDao recordEntityDao;
    private final UserPhotoDao userPhotoDao;
    private final TrackEntityDao trackEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning means the scope set up on the next line belongs only to this session's copy and
        // not to the config held in the shared map. If the map has no entry for the class, get
        // returns null and the clone call throws a NullPointerException.
        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        userPhotoDaoConfig = daoConfigMap.get(UserPhotoDao.class).clone();
        userPhotoDaoConfig.initIdentityScope(type);

        trackEntityDaoConfig = daoConfigMap.get(TrackEntityDao.class).clone();
        trackEntityDaoConfig.initIdentityScope(type);

        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);
        userPhotoDao = new UserPhotoDao(userPhotoDaoConfig, this);
        trackEntityDao = new TrackEntityDao(trackEntityDaoConfig, this);

        registerDao(RecordEntity.class, recordEntityDao);
        registerDao(UserPhoto.class, userPhotoDao);
        registerDao(TrackEntity.class, trackEntityDao);
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

    public UserPhotoDao getUserPhotoDao() {
        return userPhotoDao;
    }

    public TrackEntityDao getTrackEntityDao() {
        return trackEntityDao;
    }

}
