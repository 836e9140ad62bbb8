/*
 * Tests whether a character is an ASCII letter or digit. The char overload widens its argument to
 * int and delegates.
 */
package com.elladex.cip.users.util;

public class CharCheck {

    public static boolean isLetterOrDigit(char ch){
        return CharCheck.isLetterOrDigit((int)ch);
    }

    public static boolean isLetterOrDigit(int cp){
        // (cp - lo) | (hi - cp) is negative when either difference is negative, so it is >= 0 only
        // for lo <= cp <= hi. For example, 'm' passes the a–z test and '@' fails all three.
        return ((((cp - ((int)'A')) | (((int)'Z') - cp)) >= 0) || (((cp - ((int)'a')) | (((int)'z') - cp)) >= 0)) || (((cp - ((int)'0')) | (((int)'9') - cp)) >= 0);
    }

}
