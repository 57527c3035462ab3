/*
 * Starts SportingMainActivity when device location is on, passing the location text's current
 * content as the location extra; otherwise it shows the fragment's GPS dialog.
 */
package com.melbetix.weima.map;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.utils.DeviceUtils;

/**
 * 开始运动按钮点击监听器
 */
class StartSportClickListener implements View.OnClickListener {

    final SportsFragment fragment;

    StartSportClickListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isLocationEnabled(fragment.getActivity())) {
            Intent i = new Intent(fragment.getActivity(), SportingMainActivity.class);
            // TeamInfoResponseListener writes the team name into this same text view, so the extra
            // can hold that name rather than a place.
            i.putExtra("location", fragment.locationText.getText().toString());
            fragment.startActivity(i);
        } else {
            fragment.showGpsDialog();
        }
    }
}
