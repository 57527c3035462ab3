/*
 * Handles the province spinner: the chosen ProvinceModel, looked up by position in provinceList,
 * supplies the city list passed to updateCityList and the name stored in provinceName.
 */
package com.melbetix.weima.group;

import android.view.View;
import android.widget.AdapterView;

import com.melbetix.weima.entity.ProvinceModel;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    final TeamCreateActivity activity;

    ProvinceSelectListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.provinceSpinner.setSelection(position);
        activity.updateCityList(((ProvinceModel) activity.provinceList.get(position)).getCityList());
        activity.provinceName = ((ProvinceModel) activity.provinceList.get(position)).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected the first province is used, so provinceList must not be empty.
        activity.updateCityList(((ProvinceModel) activity.provinceList.get(0)).getCityList());
        activity.provinceName = ((ProvinceModel) activity.provinceList.get(0)).getName();
    }
}
