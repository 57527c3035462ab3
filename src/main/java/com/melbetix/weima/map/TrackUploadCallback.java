/*
 * Result callback for one record's track upload: success marks the held RecordEntity and writes it
 * through the service's recordDao. The entity is captured at construction, so any other changes
 * made to that object by then are saved with it.
 */
package com.melbetix.weima.map;

import com.melbetix.db.RecordEntity;
import com.melbetix.weima.utils.SportRecordUtils;

class TrackUploadCallback implements SportRecordUtils.ResultCallback {

	final SportDataService service;
	final RecordEntity entity;

	TrackUploadCallback(SportDataService service, RecordEntity entity) {
		this.service = service;
		this.entity = entity;
	}

	@Override
	public void onSuccess(String apiResult) {
		// On success, sets upload state 3 and saves it. On error, the state stays unchanged.
		entity.setIsUploaded(3);
		service.recordDao.updateRecord(entity);
	}

	@Override
	public void onError(int code, String message) {}
}
