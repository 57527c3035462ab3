/*
 * Stateless helpers for workout screens: great-circle distance between two coordinates, a calorie
 * estimate scaled by the user's weight, text for pace and duration, and colouring of an
 * air-quality label by AQI band.
 */
package com.melbetix.weima.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;

public class SportMathUtils {

    /**
     * 根据经纬度计算两点间距离
     *
     * @param lat1 第一点纬度
     * @param lng1 第一点经度
     * @param lat2 第二点纬度
     * @param lng2 第二点经度
     * @return 距离（单位为米）
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // 地球半径，单位米
        double earthRadius = 6366000;
        // 角度转弧度
        lat1 = lat1 / 57.295780490442965;
        lng1 = lng1 / 57.295780490442965;
        lat2 = lat2 / 57.295780490442965;
        lng2 = lng2 / 57.295780490442965;
        // Spherical law of cosines on a sphere of radius 6366000 m, with inputs in degrees. For
        // example, (0,0) to (0,1) gives about 111108 m.
        // Rounding can lift the sum just above 1 for two equal points, where acos gives NaN.
        return earthRadius * Math.acos(Math.min(1, Math.cos(lat1) * Math.cos(lng1) * Math.cos(lat2) * Math.cos(lng2) +
                Math.cos(lat1) * Math.sin(lng1) * Math.cos(lat2) * Math.sin(lng2) +
                Math.sin(lat1) * Math.sin(lat2)));
    }

    public static double calculateCalories(double speed, double duration, double distance, double incline) {
        // Any nonzero incline, whatever its size or sign, uses a fixed grade of 0.01.
        double grade = incline == 0.0 ? 0.0 : 0.01;
        double horizontal = 3.5 + 0.2 * speed;
        double vertical = grade * speed * 0.9;
        // Example: speed 10, incline 0, duration 1 and weight 70 give (3.5 + 2) / 3.5 * 70 = 110;
        // the result scales linearly with duration.
        return (horizontal + vertical) / 3.5 * getUserWeight() * duration;
    }

    private static double getUserWeight() {

        // The default weight of 70 is kept when reading the user info or its weight string, or
        // parsing it, throws.
        double weight = 70;
        try {
            String userWeight = MelbeTixApplication.getInstance().getUserInfo().getWeight();

            weight = Double.parseDouble(userWeight);
        } catch (Exception e) {
        }

        return weight;
    }


    public static String formatPace(double paceFormatMinutes) {
        String paceTime = "";
        // Fractional seconds are truncated: 6.125 minutes is 367.5 s, which becomes 367 and
        // formats as 6:07.
        int totalSeconds = (int) (paceFormatMinutes * 60);
        if (totalSeconds == 0) {
            // Only zero gets two-digit minutes; other paces show minutes unpadded, so 5.5 gives
            // 5:30.
            paceTime = "00" + ":" + "00";
        } else {

            paceTime = (totalSeconds / 60) + ":";
            if (totalSeconds % 60 < 10) {
                paceTime += "0" + (totalSeconds % 60);
            } else {
                paceTime += (totalSeconds % 60);
            }
        }
        return paceTime;
    }

    public static String formatDuration(long duration) {
        String durationTime = "";
        // Duration is in seconds: 3725 splits into 1 h, 2 min and 5 s and formats as 01:02:05.
        long hour = duration / 3600;
        long minute = (duration - 3600 * hour) / 60;
        long second = (duration - 3600 * hour) - 60 * minute;
        // Below one hour the hour part is dropped, so 125 formats as 02:05.
        if (duration > 3599) {
            if (hour < 10) {
                durationTime += "0" + hour + ":";
            } else {
                durationTime += hour + ":";
            }
        }

        if (minute < 10) {
            durationTime += "0" + minute + ":";
        } else {
            durationTime += minute + ":";
        }
        if (second < 10) {
            durationTime += "0" + second;
        } else {
            durationTime = durationTime + second;
        }
        return durationTime;
    }

    public static void setAqiText(TextView tvAirQualityValue, int aqiValue, String aqiStr) {

        int aqiColor = R.color.aqi_1;
        // The bands are up to 50, 51–100, 101–150, 151–200, 201–300 and above 300; negative values
        // fall in the first band.
        if (aqiValue <= 50) {
            aqiColor = R.color.aqi_1;
        } else if (aqiValue >= 51 && aqiValue <= 100) {
            aqiColor = R.color.aqi_2;
        } else if (aqiValue >= 101 && aqiValue <= 150) {
            aqiColor = R.color.aqi_3;
        } else if (aqiValue >= 151 && aqiValue <= 200) {
            aqiColor = R.color.aqi_4;
        } else if (aqiValue >= 201 && aqiValue <= 300) {
            aqiColor = R.color.aqi_5;
        } else {
            aqiColor = R.color.aqi_6;
        }

        tvAirQualityValue.setText(aqiStr);
        // The colour is resolved through the application context from MelbeTixApplication, which
        // must already exist.
        tvAirQualityValue.setTextColor(ContextCompat.getColor(MelbeTixApplication.getInstance().getApplicationContext(), aqiColor));


    }

}
