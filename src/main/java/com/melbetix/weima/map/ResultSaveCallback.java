/*
 * Second upload stage, reached through the upload callback's activity. On success it sets the
 * record to state 3, saves it, hides loading and ends the save; on failure it only ends the save,
 * so the record stays in state 2.
 */
package com.melbetix.weima.map;

import com.melbetix.weima.utils.SportRecordUtils;

class ResultSaveCallback implements SportRecordUtils.ResultCallback {
    final ResultUploadCallback callback;

    ResultSaveCallback(ResultUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseString) {
        callback.activity.record.setIsUploaded(3);
        callback.activity.database.updateRecord(callback.activity.record);
        callback.activity.dismissLoading();
        callback.activity.onSaveFinished();
    }

    @Override
    public void onError(int errorCode, String errorString) {
        callback.activity.onSaveFinished();
    }
}
