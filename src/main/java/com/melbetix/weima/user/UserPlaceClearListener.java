/*
 * Clear-button handler for UserPlace: it empties the search input, then calls clearSelection.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * UserPlaceClearListener 设置所在地清除键监听器。
 */
class UserPlaceClearListener implements View.OnClickListener{

	//设置所在地
	final UserPlace place;
	
	UserPlaceClearListener(UserPlace place) {
		this.place = place;
	}
	
	@Override
	public void onClick(View v) {
		place.searchInput.setText("");
		place.clearSelection();
	}
}
