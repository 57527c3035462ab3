/*
 * The fields have no setters, so only reflective parsing such as Gson's fills them. A missing aqi
 * reads as 0 and missing strings as null.
 */
package com.melbetix.weima.entity;

/**
 * Air quality at the user's position.
 */
public class AQIMessage {
    private String area;
    private int aqi;
    private String quality;

    public String getArea() {
        return area;
    }

    public int getAqi() {
        return aqi;
    }

    public String getQuality() {
        return quality;
    }
}
