/*
 * Copies the zipcode and name of the DistrictModel chosen in the district spinner into the
 * activity, looking it up by position in districtList.
 */
package com.melbetix.weima.group;

import android.view.View;
import android.widget.AdapterView;

import com.melbetix.weima.entity.DistrictModel;

class DistrictSelectListener implements AdapterView.OnItemSelectedListener {
    final TeamCreateActivity activity;

    DistrictSelectListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.zipcode = ((DistrictModel) activity.districtList.get(position)).getZipcode();
        activity.districtName = ((DistrictModel) activity.districtList.get(position)).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected the first district is used, so districtList must hold at least
        // one entry.
        activity.zipcode = ((DistrictModel) activity.districtList.get(0)).getZipcode();
        activity.districtName = ((DistrictModel) activity.districtList.get(0)).getName();
    }
}
