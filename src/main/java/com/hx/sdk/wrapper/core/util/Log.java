/*
 * Wraps android.util.Log behind a single static switch, so that every v/d/i/w/e call is dropped
 * once isRelease is true. init sets the switch from whether the app is built debuggable. Until
 * init runs, isRelease stays false and all messages pass through to logcat.
 */
package com.hx.sdk.wrapper.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class Log {

    /**
     * These priority constants have the same values as those in android.util.Log.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int ASSERT = 7;

    /**
     * Public and writable, so callers can also toggle it directly. It defaults to false, which
     * means logging is enabled.
     */
    public static boolean isRelease;

    private Log() {
    }

    /**
     * Must be called with a valid context to silence logging in non-debuggable builds.
     */
    public static void init(Context context){
        isRelease = !isApkInDebug(context);
    }

    /**
     * Each wrapper returns before formatting anything when isRelease is true, so a message string
     * built by the caller is still evaluated but never printed.
     */
    public static void v(String tag, String msg) {
        if (isRelease) {
            return;
        }
        android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        if (isRelease) {
            return;
        }
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (isRelease) {
            return;
        }
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if (isRelease) {
            return;
        }
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * Logs only the throwable's stack trace under the tag, with no message.
     */
    public static void w(String tag, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        if (isRelease) {
            return;
        }
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isRelease) {
            return;
        }
        android.util.Log.e(tag, msg, tr);
    }

    /**
     * Any exception, such as a NullPointerException from a null context, returns false. init then
     * treats the app as a release build and disables logging.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
