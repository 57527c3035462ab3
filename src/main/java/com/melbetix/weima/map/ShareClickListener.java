/*
 * Click handler that shares the activity's current record.
 */
package com.melbetix.weima.map;

import android.text.TextUtils;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final CameraSportActivity activity;

	ShareClickListener(CameraSportActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		// Sharing is skipped when there is no record or its id is null or empty, so shareRecord
		// only receives a record with a non-empty id.
		if (activity.record != null && !TextUtils.isEmpty(activity.record.getRecordId())) {
			activity.shareRecord(activity.record);
		}
	}
}
