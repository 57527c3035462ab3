package com.melbetix.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Holds one DAO per entity type, all sharing the IdentityScopeType passed in.
 */
public class DaoSession extends de.greenrobot.dao.c {

    private final de.greenrobot.dao.a.a recordEntityIdentityScope;
    private final de.greenrobot.dao.a.a userPhotoIdentityScope;
    private final de.greenrobot.dao.a.a trackEntityIdentityScope;

    private final RecordEntityDao recordEntityDao;
    private final UserPhotoDao userPhotoDao;
    private final TrackEntityDao trackEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, de.greenrobot.dao.a.a> daoConfigMap) {
        super(db);

        // Each DAO class must have been registered in DatabaseSchema's constructor; an
        // unregistered class gets null from the map, and this call then throws
        // NullPointerException.
        recordEntityIdentityScope = daoConfigMap.get(RecordEntityDao.class).a();
        recordEntityIdentityScope.a(type);

        userPhotoIdentityScope = daoConfigMap.get(UserPhotoDao.class).a();
        userPhotoIdentityScope.a(type);

        trackEntityIdentityScope = daoConfigMap.get(TrackEntityDao.class).a();
        trackEntityIdentityScope.a(type);

        // The DAOs are built only after their scopes have been given the session's type.
        recordEntityDao = new RecordEntityDao(recordEntityIdentityScope, this);
        userPhotoDao = new UserPhotoDao(userPhotoIdentityScope, this);
        trackEntityDao = new TrackEntityDao(trackEntityIdentityScope, this);

        a(RecordEntity.class, recordEntityDao);
        a(UserPhoto.class, userPhotoDao);
        a(TrackEntity.class, trackEntityDao);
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
