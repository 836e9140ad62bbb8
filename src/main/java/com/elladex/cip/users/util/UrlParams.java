/*
 * Parses the query part of a URL into a map with lowercased keys and URL-decoded values. An input
 * with no query gives an empty map.
 */
package com.elladex.cip.users.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParams {
    private static String extractQuery(String url) {
        url = url.trim();
        // Only the text between the first and second "?" is used. "a?x=1?y=2" splits to ["a",
        // "x=1", "y=2"], so the query is "x=1".
        String[] elements = url.split("[?]");

        // "page?" splits to just ["page"] because trailing empty strings are dropped, so it
        // returns null. A null url throws at trim.
        if( url.length() > 1 && elements.length > 1 && elements[1] != null) {
            return elements[1];
        }

        return null;
    }

    public static Map<String,String> parseQuery(String url) {
        String query = extractQuery(url);
        Map<String, String> params = new HashMap<>();
        if(query == null )
            return params;

        String[] parts  = query.split("[&]");
        for(String pair : parts) {
            // "t=a=b" splits to ["t", "a", "b"] and keeps "a". "=5" stores key "". A bare "flag"
            // maps to "". A repeated key keeps the later value.
            String[] kv = pair.split("[=]");
            if(kv.length > 1) {
                try {
                    // A malformed percent sequence makes URLDecoder throw
                    // IllegalArgumentException, which this catch does not handle.
                    kv[1] = URLDecoder.decode(kv[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                    params.put(kv[0].toLowerCase(), kv[1]);
            }else if(!kv[0].isEmpty()){
                params.put(kv[0].toLowerCase(), "");
            }
        }

        return params;
    }
}
