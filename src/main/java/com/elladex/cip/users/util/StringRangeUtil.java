/*
 * Returns {start, end} of the first occurrence of subString, the same computation as
 * SpanLinker.indexRange. "hello world" and "world" give {6, 11}; a missing substring gives {-1,
 * length - 1}.
 */
package com.elladex.cip.users.util;

public class StringRangeUtil {
    public static int[] indexRange(String term, String subString) {
        int[] range = new int[2];
        range[0] = term.indexOf(subString);
        range[1] = range[0] + subString.length();

        return range;
    }

}
