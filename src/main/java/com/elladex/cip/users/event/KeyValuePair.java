/*
 * Pairs one key string with one value string; both are public and mutable.
 */
package com.elladex.cip.users.event;

public class KeyValuePair {
    public String key;

    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
