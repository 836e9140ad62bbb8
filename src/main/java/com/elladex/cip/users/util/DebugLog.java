/*
 * Two static log calls, each taking a title and a description. Call sites can stay in place
 * without producing any output.
 */
package com.elladex.cip.users.util;

// 空实现，不输出日志
public class DebugLog {
    public static void logInfo(String title, String desc) {
    }

    public static void logError(String title, String desc) {
    }
}
