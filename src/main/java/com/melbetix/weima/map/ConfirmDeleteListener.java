/*
 * Click handler bound to one record: it asks the activity to delete that record, then closes the
 * delete dialog.
 */
package com.melbetix.weima.map;

import android.view.View;

import com.melbetix.db.RecordEntity;

class ConfirmDeleteListener implements View.OnClickListener {

	final SportHistoryActivity activity;
	final RecordEntity entity;

	ConfirmDeleteListener(SportHistoryActivity activity, RecordEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is read from the activity at click time, so deleteDialog must be set before
		// any click reaches this handler.
		activity.deleteRecord(entity);
		activity.deleteDialog.dismiss();
	}
}
