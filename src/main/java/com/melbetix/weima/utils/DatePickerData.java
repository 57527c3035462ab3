/*
 * Builds the year and month strings once at construction and the day list on each call; months and
 * days are zero-padded to two digits, years are not.
 */
package com.melbetix.weima.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Values for the birthday wheels: years from 1920 to this year, months "01" to "12", days "01"
 * to "31".
 */
public class DatePickerData {
    public final String[] years;
    public final String[] months = new String[12];

    public DatePickerData() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // One entry per year from 1920 through the current year inclusive, in ascending order.
        years = new String[thisYear - 1920 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(1920 + i);
        }
        for (int i = 0; i < months.length; i++) {
            months[i] = twoDigits(i + 1);
        }
    }

    /**
     * The wheel is rebuilt per year but knows no month, so every year offers all 31 days.
     */
    public List<String> getDayOptions(String year) {
        // A new list is built on every call, so callers may change it freely.
        List<String> days = new ArrayList<String>();
        for (int day = 1; day <= 31; day++) {
            days.add(twoDigits(day));
        }
        return days;
    }

    /**
     * Pads single digits: 7 becomes "07", while 12 stays "12".
     */
    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
