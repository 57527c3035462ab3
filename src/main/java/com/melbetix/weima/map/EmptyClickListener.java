/*
 * Click handler whose onClick does nothing; the stored activity is never read.
 */
package com.melbetix.weima.map;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final CameraSportActivity activity;

	EmptyClickListener(CameraSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
