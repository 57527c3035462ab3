/*
 * The leaf of the region tree. The zipcode is kept as a String, so leading zeros survive.
 */
package com.melbetix.weima.entity;

/**
 * A district of a city in the region list, with its postal code.
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
