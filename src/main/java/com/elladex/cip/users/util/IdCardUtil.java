/*
 * Derives the birth date and gender from an ID card number once Validator.isIdCard accepts it.
 * Invalid input yields null or "" instead of an exception, and validation may show a toast.
 */
package com.elladex.cip.users.util;

import java.util.Calendar;

public class IdCardUtil {
    public static Calendar parseBirthday(String idCard) {
        if (!isValidIdCard(idCard))
            return null;

        // Characters at indexes 6–13 are read as yyyyMMdd, so "19900115" at those positions
        // becomes 15 January 1990.
        String birthdayString = idCard.substring(6, 14);

        Calendar calendar = DateUtils.parse(birthdayString, "yyyyMMdd");
        return calendar;
    }

    public static String getBirthdayString(String idCard) {
        if (!isValidIdCard(idCard))
            return "";

        Calendar calendar = parseBirthday(idCard);
        if(calendar == null)
            return "";

        return DateUtils.format(calendar, 1);
    }

    public static String getGender(String idCard) {
        if (!isValidIdCard(idCard))
            return null;

        // The 17th character decides gender: an odd digit gives 男 and an even digit gives 女. For
        // example, 3 gives 男 and 4 gives 女.
        int number = Integer.parseInt(idCard.substring(16,17));
        return number%2==0?"女":"男";
    }

    public static boolean isValidIdCard(String idCard) {
        return Validator.isIdCard(idCard);
    }

}
