/*
 * Keeps the activity's district list and cityName in step with the city spinner, looking up the
 * chosen CityModel by position in the activity's cityList.
 */
package com.melbetix.weima.group;

import android.view.View;
import android.widget.AdapterView;

import com.melbetix.weima.entity.CityModel;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
    final TeamCreateActivity activity;

    CitySelectListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateDistrictList(((CityModel) activity.cityList.get(position)).getDistrictList());
        activity.cityName = ((CityModel) activity.cityList.get(position)).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected it falls back to the first city, so cityList must not be empty
        // here.
        activity.updateDistrictList(((CityModel) activity.cityList.get(0)).getDistrictList());
        activity.cityName = ((CityModel) activity.cityList.get(0)).getName();
    }
}
