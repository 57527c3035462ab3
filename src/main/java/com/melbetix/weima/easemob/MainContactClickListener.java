/*
 * Opens ChatActivity for a contact tapped in MainActivity's contact list. The contact's username
 * goes in the "userId" extra.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;

import com.easemob.ImageView.domain.EaseUser;
import com.easemob.ImageView.ui.EaseContactListFragment;

class MainContactClickListener implements EaseContactListFragment.EaseContactListItemClickListener {
    final MainActivity activity;

    MainContactClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClicked(EaseUser user) {

        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId",
                                                                           user.getUsername()));
    }
}
