/*
 * Thin wrappers over android.util.Log at debug, info and error level that replace a null message
 * with "no content"; printDebug always uses the tag "print".
 */
package com.caltavia.library.util;

import android.util.Log;

public class Logger {

    public static void printDebug(String msg) {
        Log.d("print", msg == null ? "no content" : msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg == null ? "no content" : msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg == null ? "no content" : msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg == null ? "no content" : msg);
    }

}
