/*
 * Click handler for a GroupFragment that opens TeamSearchActivity, using the fragment's host
 * activity as the intent's context.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

public class NavigationClickListener implements View.OnClickListener {
    final GroupFragment fragment;

    public NavigationClickListener(GroupFragment groupFragment) {
        fragment = groupFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), TeamSearchActivity.class));
    }
}
