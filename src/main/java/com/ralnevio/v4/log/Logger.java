/*
 * Sends error and debug messages to Android's log and, through EncryptedLogWriter, to an encrypted
 * stream. A static level acts as a threshold: errors pass while it is at most 4 and debug messages
 * while it is at most 1, so with the initial 0 both pass. Optional arguments are applied with
 * String.format before either output. The stream and key start null, and EncryptedLogWriter writes
 * nothing while either is unset. A second static block collects Build fields into a one-line
 * device description.
 */
package com.ralnevio.v4.log;

import android.os.Build;
import android.util.Log;

import java.io.PrintStream;

/**
 * 输出区分等级、支持加密、线程安全的日志。
 *
 */
public class Logger {
    private static int level;
    private static PrintStream stream;
    private static byte[] key;

    static {
        level = 0;
        key = null;
    }

    /**
     * 输出Error等级的日志
     */
    public static void error(String tag, String msg) {
        // The explicit null makes param null inside the varargs overload, so a message containing
        // % is logged as is and never parsed as a format string.
        Logger.error(tag, msg, null);
    }

    /**
     * 输出Error等级的日志
     */
    public static void error(String tag, String msg, Object... param) {
        if (level <= 4) {
            if (param != null) {
                msg = String.format(msg, param);
            }
            Log.e(tag, msg);
            // The record's level field becomes E/ plus the tag, matching the logcat priority
            // letter. Debug uses D/ the same way.
            EncryptedLogWriter.write(stream, key, "E/" + tag, msg);
        }
    }

    /**
     * 输出Debug等级的日志
     */
    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg, null);
    }

    /**
     * 输出Debug等级的日志
     */
    public static void debug(String tag, String msg, Object... param) {
        if (level <= 1) {
            if (param != null) {
                msg = String.format(msg, param);
            }
            Log.d(tag, msg);
            EncryptedLogWriter.write(stream, key, "D/" + tag, msg);
        }
    }

    private static final String deviceInfo;

    static {
        // Built once at class load in the form KEY:[value] KEY:[value] ... from the
        // android.os.Build fields, in the order listed.
        StringBuffer sb = new StringBuffer();
        sb.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE);
        sb.append("] VERSION.CODENAME:[").append(Build.VERSION.CODENAME);
        sb.append("] VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL);
        sb.append("] BOARD:[").append(Build.BOARD);
        sb.append("] DEVICE:[").append(Build.DEVICE);
        sb.append("] DISPLAY:[").append(Build.DISPLAY);
        sb.append("] FINGERPRINT:[").append(Build.FINGERPRINT);
        sb.append("] HOST:[").append(Build.HOST);
        sb.append("] MANUFACTURER:[").append(Build.MANUFACTURER);
        sb.append("] MODEL:[").append(Build.MODEL);
        sb.append("] PRODUCT:[").append(Build.PRODUCT);
        sb.append("] TAGS:[").append(Build.TAGS);
        sb.append("] TYPE:[").append(Build.TYPE);
        sb.append("] USER:[").append(Build.USER);
        sb.append("]");
        deviceInfo = sb.toString();
    }
}
