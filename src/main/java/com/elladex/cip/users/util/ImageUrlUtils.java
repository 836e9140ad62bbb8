/*
 * Turns stored image paths into loadable URIs and offers small string checks and trims. toUri
 * removes every space, then getImageUrl keeps any string containing an http or https scheme
 * unchanged. Otherwise it URL-decodes the string and prefixes AppConfig's basePath, and Fresco's
 * UriUtil parses the result.
 */
package com.elladex.cip.users.util;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.util.UriUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImageUrlUtils {

    public static Uri toUri(String url) {
        // parseUriOrNull yields null instead of throwing for an unparseable string; a null url
        // throws a NullPointerException at replace.
        return UriUtil.parseUriOrNull(getImageUrl(url.replace(" ", "")));
    }

    public static String getImageUrl(String sourceUrl) {
        try {
            Log.d("getImageUrl",isHttpUrl(sourceUrl)? sourceUrl: AppConfig.getInstance().basePath + URLDecoder.decode(sourceUrl, "UTF-8"));
            return isHttpUrl(sourceUrl) ? sourceUrl : AppConfig.getInstance().basePath + URLDecoder.decode(sourceUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this undecoded fallback is
            // not expected to run.
            return AppConfig.getInstance().basePath + sourceUrl;
        }
    }

    public static String makeShortFileKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Slashes become dashes; the input needs at least 15 characters or substring throws
        // StringIndexOutOfBoundsException, e.g. "a/b".
        url = url.replace("/", "-");
        return url.substring(0, 15);
    }

    public static String makeShortKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Needs at least 16 characters, otherwise substring throws.
        return url.substring(0, 16);
    }

    public static boolean isHttpUrl(String url) {
        // Matches the scheme anywhere in the string, not only at its start.
        return url.contains("http://") || url.contains("https://");
    }

    public static boolean isDigits(String str) {
        // Scans from the last character back; an empty string has no characters to reject and
        // returns true.
        for (int index = str.length(); --index >= 0 ; ) {
            if (!Character.isDigit(str.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否是空格或为空
     *
     * @param str 待校验字符串
     * @return true/false
     */
    public static boolean isBlank(@Nullable CharSequence str) {
        if (str == null || str.length() == 0 || str.toString().trim().length() == 0) {
            return true;
        }
        return false;
    }


    public static String formatDateTime(String dateTime, boolean isYbj) {
        StringBuilder stringBuilder = new StringBuilder();
        if (isYbj) {
            // All spaces are removed, so an input shaped "yyyy-MM-dd HH:mm:ss.SSS" becomes
            // "yyyy-MM-ddHH:mm:ss.SSS", and index 10 is where the time starts; shorter input
            // throws.
            String dateTimeNew = dateTime.replaceAll(" ", "");
            if (dateTimeNew.substring(10,dateTimeNew.length()).equals("23:59:59.000")){
                stringBuilder.append(dateTimeNew.substring(0,10));
            }else {
                stringBuilder.append(dateTimeNew.substring(0,10)).append(" ").append(dateTimeNew.substring(10,dateTimeNew.length()));
            }
        } else {
            stringBuilder.append(dateTime);
        }
        // Cuts the last three characters from whichever branch was built; input shorter than three
        // characters throws.
        return stringBuilder.substring(0,stringBuilder.length()-3);
    }
}
