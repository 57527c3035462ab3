/*
 * A plain serializable holder for one USERPHOTO row: eight persisted fields with getters and
 * setters, plus transient links to the session and to its UserPhotoDao, which
 * UserPhotoDao.attachEntity fills in. The no-argument constructor leaves every field at its
 * default value, while the full constructor is the one the DAO uses to build an entity from a
 * cursor row.
 */
package com.melbetix.db;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "USERPHOTO".
 */
public class UserPhoto implements Serializable {

    private Long id;
    private String recordId;
    private String photoUrl;
    private String userId;
    private String name;
    private String description;
    private Date createTime;
    /**
     * Because this is a primitive long it can never be null: an unset value is 0, and the DAO
     * always binds it, matching the NOT NULL column.
     */
    private long recordEntityId;

    /**
     * Marked transient, so the session and the DAO are left out of Java serialization. A
     * deserialized copy has both set to null until setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    private transient UserPhotoDao myDao;

    private RecordEntity recordEntity;
    private Long recordEntity__resolvedKey;


    public UserPhoto() {
    }

    /**
     * Argument order matches the column order that UserPhotoDao.readEntity reads from the cursor.
     */
    public UserPhoto(Long id, String recordId, String photoUrl, String userId, String name, String description, Date createTime, long recordEntityId) {
        this.id = id;
        this.recordId = recordId;
        this.photoUrl = photoUrl;
        this.userId = userId;
        this.name = name;
        this.description = description;
        this.createTime = createTime;
        this.recordEntityId = recordEntityId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, clearing the DAO reference along with the session.
        myDao = daoSession != null ? daoSession.getUserPhotoDao() : null;
    }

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


    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    public long getRecordEntityId() {
        return recordEntityId;
    }

    public void setRecordEntityId(long recordEntityId) {
        this.recordEntityId = recordEntityId;
    }

    @Override
    public String toString() {
        // The text includes the toString output of the session, the DAO and the cached related
        // record, so its content depends on the state of those objects as well.
        return "UserPhoto{" +
                "id=" + id +
                ", recordId='" + recordId + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", createTime=" + createTime +
                ", recordEntityId=" + recordEntityId +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", recordEntity=" + recordEntity +
                ", recordEntity__resolvedKey=" + recordEntity__resolvedKey +
                '}';
    }
}
