/*
 * Click handler that closes the activity's delete confirmation dialog and deletes nothing.
 */
package com.melbetix.weima.map;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {

	final SportHistoryActivity activity;

	CancelDeleteListener(SportHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
	}
}
