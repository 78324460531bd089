/*
 * Wraps android.util.Log so every debug, error, info, verbose and warning call is dropped while
 * one static flag is off; the flag starts on and enableLogging switches it process-wide.
 */
package com.garmeto.zhanff;

import android.util.Log;

public class AppLog {

    private static boolean showLog = true;

    /**
     * 是否开启日志
     *
     * @param enable
     */
    public static void enableLogging(boolean enable) {
        showLog = enable;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passes the Throwable through so Log prints its stack trace after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (showLog) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (showLog) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            Log.w(tag, msg);
        }
    }

    /**
     * Same gate as the other levels: with logging off, the warning and its Throwable are
     * discarded.
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (showLog) {
            Log.w(tag, msg, tr);
        }
    }
}
