/*
 * Click handler that closes the activity's help dialog, read from its helpDialog field when
 * clicked.
 */
package com.melbetix.weima.map;

import android.view.View;

class HelpDialogListener implements View.OnClickListener {

	final SportHistoryActivity activity;

	HelpDialogListener(SportHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.helpDialog.dismiss();
	}
}
