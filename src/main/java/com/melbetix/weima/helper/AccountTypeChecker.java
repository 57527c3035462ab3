/*
 * Static format checks built on precompiled regular expressions. Null or empty input fails before
 * any matching. The ID card check also recomputes the 18th character from the first 17 digits.
 */
package com.melbetix.weima.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for account numbers, passwords and ID card numbers.
 */
public class AccountTypeChecker {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The local part allows word characters, dots, plus signs and hyphens; the domain needs at
     * least one dot, so a domain without a dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /**
     * 6 to 20 characters, no whitespace.
     */
    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /**
     * Applies exactly the same rule as isValidPassword.
     */
    public static boolean checkPassword(String text) {
        return isValidPassword(text);
    }

    /**
     * 15 digits, or 18 characters whose last one is the ISO 7064 check character of the first 17.
     */
    public static boolean isValidIdCard(String text) {
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        if (text.length() == 15) {
            return true;
        }
        // Weight i multiplies digit i. The pattern match above guarantees that the first 17
        // characters are digits 0 to 9.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * weights[i];
        }
        // The remainder indexes the check table. For example, a sum of 189 gives 189 % 11 = 2,
        // which selects 'X', so the last character must be X or x.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(text.charAt(17));
    }
}
