/*
 * The middle level of the region tree: ProvinceModel holds CityModel entries, which hold
 * DistrictModel entries. districtList is null if the source omits it.
 */
package com.melbetix.weima.entity;

import java.util.List;

/**
 * A city of a province in the region list.
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
