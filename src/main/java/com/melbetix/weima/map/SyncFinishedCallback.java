/*
 * Callback run after a record sync finishes. On success it asks the service's uploader to download
 * the track zip for each stored record that has no track file, logging each record id. Errors are
 * ignored.
 */
package com.melbetix.weima.map;

import com.melbetix.db.RecordEntity;
import com.melbetix.weima.utils.SportRecordUtils;
import com.orhanobut.logger.Logger;

class SyncFinishedCallback implements SportRecordUtils.ResultCallback {

	final SportDataService service;

	SyncFinishedCallback(SportDataService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String apiResult) {
		// The query runs once, before the loop starts. The apiResult string is not used.
		for (RecordEntity record : service.recordDao.listRecordsWithoutTrackFile()) {
			service.uploader.downloadZip(record.getTrackUrl(), record.getRecordId());
			Logger.t(SportDataService.TAG).i("step-->3 : " + record.getRecordId());
		}
	}

	@Override
	public void onError(int code, String message) {
	}
}
