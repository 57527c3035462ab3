/*
 * First upload stage. On success it takes the first object of the response data, stores its point
 * value on the record with upload state 2 and saves the record. It then starts the track list
 * upload, whose result ResultSaveCallback handles. On error it only ends the save.
 */
package com.melbetix.weima.map;

import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.SportRecordUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class ResultUploadCallback implements SportRecordUtils.ResultCallback {
    final SportResultActivity activity;

    ResultUploadCallback(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        Logger.t("SportResultActivity").json(responseString);
        JSONArray dataJsonArray = JsonUtils.getDataArray(responseString);
        JSONObject dataJsonObject = dataJsonArray.optJSONObject(0);
        String recordId = JsonUtils.getStringValue(dataJsonObject,
                "recordId");
        String point = JsonUtils.getStringValue(dataJsonObject,
                "point");
        activity.record.setIsUploaded(2);
        // If the point value is not an integer string, parseInt throws before the record is saved.
        activity.record.setPoint(Integer.parseInt(point));
        activity.database.updateRecord(activity.record);
        activity.uploader.uploadTrackList(activity.record.getRecordId(), new ResultSaveCallback(this));
    }

    @Override
    public void onError(int errorCode, String errorString) {
        activity.onSaveFinished();
    }
}
