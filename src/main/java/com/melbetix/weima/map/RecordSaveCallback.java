/*
 * Receives the upload reply for one RecordEntity and marks it as state 2. It saves the record
 * through service.recordDao, then chains to service.uploadTracks, so the track upload follows the
 * record upload. The reply's error code decides whether the stored point is kept or replaced by
 * the server's point from the first data element.
 */
package com.melbetix.weima.map;

import com.melbetix.db.RecordEntity;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.SportRecordUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the server reply to a record upload, then saves the new state and calls uploadTracks
 * again.
 */
class RecordSaveCallback implements SportRecordUtils.ResultCallback {

	final SportDataService service;
	final RecordEntity entity;

	RecordSaveCallback(SportDataService service, RecordEntity entity) {
		this.service = service;
		this.entity = entity;
	}

	@Override
	public void onSuccess(String apiResult) {
		Logger.t(SportDataService.TAG).json(apiResult);
		int errorCode = JsonUtils.getErrorCode(apiResult);
		JSONArray dataArray = JsonUtils.getDataArray(apiResult);
		// optJSONObject returns null for an empty array or when the first element is not an
		// object.
		JSONObject data = dataArray.optJSONObject(0);
		JsonUtils.getStringValue(data, "recordId");
		String score = JsonUtils.getStringValue(data, "point");
		// Code 804 only moves state 0 to 2 and keeps the stored point.
		if (errorCode == 804) {
			// Only state 0 changes; a record in any other state keeps it.
			if (entity.getIsUploaded() == 0) {
				entity.setIsUploaded(2);
			}
		} else {
			// Any other code sets state 2 and stores the returned point. A missing or non-numeric
			// point throws NumberFormatException.
			entity.setIsUploaded(2);
			entity.setPoint(Integer.parseInt(score));
		}
		Logger.t(SportDataService.TAG).d("doUploadRecord :" + entity.toString());
		service.recordDao.updateRecord(entity);
		// Runs after the entity is saved, with its updated state.
		service.uploadTracks(entity);
	}

	@Override
	public void onError(int code, String message) {}
}
