/*
 * Handles the server's reply to a delete request for one record. On error code 200 it removes the
 * record from the local store, reloads the current user's records and hands them to the list
 * adapter. On an empty reply or any other code it shows a failure toast. In every branch the
 * loading indicator is dismissed.
 */
package com.melbetix.weima.map;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.db.RecordEntity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

class DeleteResultCallback implements Response.Listener {
	
	final SportHistoryActivity activity;
	final RecordEntity entity;
	
	DeleteResultCallback(SportHistoryActivity activity, RecordEntity entity) {
		this.activity = activity;
		this.entity = entity;
		
	}
	
	@Override
	public void onResponse(Object response) {
		// The reply is cast to String, so a reply of another type throws ClassCastException here.
		handleResponse((String) response);
	}
	
	public void handleResponse(String result) {
		// A null or empty body is treated as a network failure.
		if(TextUtils.isEmpty(result)) {
			activity.dismissLoading();
			ToastUtils.show(activity, "操作失败，请检查网络后再试");
		} else {
			if(JsonUtils.getErrorCode(result) == 200) {
				activity.recordDao.deleteRecordById(entity.getRecordId());
				// The list is reloaded from the store rather than edited in memory, so the adapter
				// shows exactly the stored rows.
				activity.records = activity.recordDao.listRecordsByUser(MelbeTixApplication.getInstance().getUserInfo().getUserId());
				activity.adapter.replaceRecords(activity.records);
				ToastUtils.show(activity, "已删除..");
			} else {
				ToastUtils.show(activity, "操作失败，请检查网络后再试");
			}
			activity.dismissLoading();
		}
	}
}
