package com.elladex.cip.users.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the server and the pickers write them: "yyyy-MM-dd" for a day, "yyyy-MM-dd HH:mm" for
 * a moment.
 */
public class DateUtils {
    /**
     * Picker mode that shows the day only; other modes also show the time.
     */
    public static final int MODE_DATE = 1;

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * Server times come with or without seconds, and a date may stand alone. Parsing stops where
     * the pattern ends, so trailing milliseconds are ignored.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", PATTERN_DATE_TIME, PATTERN_DATE};

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Formats for a picker mode, e.g. mode 1 gives "2019-05-01".
     */
    public static String format(Calendar calendar, int mode) {
        return format(calendar, mode == MODE_DATE ? PATTERN_DATE : PATTERN_DATE_TIME);
    }

    public static String format(Calendar calendar) {
        return format(calendar, PATTERN_DATE_TIME);
    }

    /**
     * Null when text does not start with a date in the pattern.
     */
    public static Calendar parse(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads a server date or time; null when it is none of them.
     */
    public static Calendar parseCalendar(String text) {
        for (String pattern : PARSE_PATTERNS) {
            Calendar calendar = parse(text, pattern);
            if (calendar != null) {
                return calendar;
            }
        }
        return null;
    }

    /**
     * Where a date picker opens when no date was chosen yet: now.
     */
    public static Calendar getDefaultDate() {
        return Calendar.getInstance();
    }

    /**
     * The earliest date a picker offers: now.
     */
    public static long getMinDate() {
        return System.currentTimeMillis();
    }

    /**
     * Hours and minutes from start to end, e.g. 10:00 to 12:30 gives {2, 30}.
     */
    public static int[] getTimeInterval(String start, String end) {
        long minutes = (parseCalendar(end).getTimeInMillis() - parseCalendar(start).getTimeInMillis()) / 60000;
        return new int[]{(int) (minutes / 60), (int) (minutes % 60)};
    }
}
