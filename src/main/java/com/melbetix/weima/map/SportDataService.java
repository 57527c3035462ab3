/*
 * Background synchronization of sport records, run by IntentService on its worker thread for each
 * intent it receives. When the network is available, it uploads the tracks of completed records,
 * saves pending records, calls downloadRecordList, downloads track archives for records without a
 * track file and finally deletes expired records, in that order; with no network it does nothing.
 * Database access goes through SportDbManager and network work through SportRecordUtils, with
 * callback objects built from this service.
 */
package com.melbetix.weima.map;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.SportRecordUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SportDataService extends IntentService {

    static final String TAG = SportDataService.class.getSimpleName();

    public SportDataService(String name) {
        super(name);
    }

    /**
     * Android instantiates the service through this no-argument constructor; the name given to
     * super becomes the worker thread's name.
     */
    public SportDataService() {
        super("SportDataService");
    }

    SportDbManager recordDao;
    SportRecordUtils uploader;

    @Override
    public void onCreate() {
        Logger.t(TAG).i("SportDataService.onCreate.uid + "  + MelbeTixApplication.getInstance().getUserInfo().getUserId());
        super.onCreate();
        // Both collaborators are set here, and onCreate runs before any onHandleIntent call.
        recordDao = SportDbManager.getInstance(this);
        uploader = SportRecordUtils.getInstance(this);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (DeviceUtils.isNetworkAvailable(this)) {
            final List<RecordEntity> completeRecordList = recordDao.listCompletedRecords();
            for (RecordEntity recordEntity : completeRecordList) {
                Logger.t(TAG).i("step-->2  " + recordEntity.getRecordId());
                uploadTracks(recordEntity);
            }

            final List<RecordEntity> pendingRecordList = recordDao.listPendingRecords();
            for (RecordEntity recordEntity : pendingRecordList) {
                Logger.t(TAG).i("step-->1  " + recordEntity.getRecordId());
                syncRecord(recordEntity);
            }

            uploader.downloadRecordList(new SyncFinishedCallback(this));

            final List<RecordEntity> recordEntities = recordDao.listRecordsWithoutTrackFile();
            for (RecordEntity recordEntity : recordEntities) {
                Logger.t(TAG).i("step-->4 : " + recordEntity.getRecordId() + "   URL : " + recordEntity.getTrackUrl());
                // Records whose track URL is null or empty are skipped.
                if (!TextUtils.isEmpty(recordEntity.getTrackUrl())) {
                    uploader.downloadZip(recordEntity.getTrackUrl(), recordEntity.getRecordId());
                }
            }

            Logger.t(TAG).i("step-->5");
            uploader.deleteExpiredRecords();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void uploadTracks(final RecordEntity record) {
        uploader.uploadTrackList(record.getRecordId(), new TrackUploadCallback(this, record));
    }

    private void syncRecord(final RecordEntity record) {
        uploader.saveRecord(record, new RecordSaveCallback(this, record));
    }
}
