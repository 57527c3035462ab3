package com.melbetix.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity type, all sharing the IdentityScopeType passed in.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordEntityIdentityScope;
    private final DaoConfig userPhotoIdentityScope;
    private final DaoConfig trackEntityIdentityScope;

    private final RecordEntityDao recordEntityDao;
    private final UserPhotoDao userPhotoDao;
    private final TrackEntityDao trackEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each DAO class must have been registered in DatabaseSchema's constructor; an
        // unregistered class gets null from the map, and this call then throws
        // NullPointerException.
        recordEntityIdentityScope = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityIdentityScope.initIdentityScope(type);

        userPhotoIdentityScope = daoConfigMap.get(UserPhotoDao.class).clone();
        userPhotoIdentityScope.initIdentityScope(type);

        trackEntityIdentityScope = daoConfigMap.get(TrackEntityDao.class).clone();
        trackEntityIdentityScope.initIdentityScope(type);

        // The DAOs are built only after their scopes have been given the session's type.
        recordEntityDao = new RecordEntityDao(recordEntityIdentityScope, this);
        userPhotoDao = new UserPhotoDao(userPhotoIdentityScope, this);
        trackEntityDao = new TrackEntityDao(trackEntityIdentityScope, this);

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
