/*
 * The top level of the region tree, with cities and their districts below. Fields are filled only
 * by parsing. A province without cities has a null cityList.
 */
package com.melbetix.weima.entity;

import java.util.List;

/**
 * A province of the region list read from assets/province_data.json.
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
