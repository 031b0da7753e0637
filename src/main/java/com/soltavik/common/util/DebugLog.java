/*
 * Static wrappers over android.util.Log under short and long names, plus checks for a debuggable
 * install and for a test run. Methods that take no tag log under "DebugLog".
 */
package com.soltavik.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;

/**
 * Logging switches and helpers; the flags are off in a release build.
 */
public class DebugLog {
    public static boolean DEBUG = false;
    /**
     * Both are copied from DEBUG once, when the class loads, so setting DEBUG later does not
     * change enabled or ENABLED.
     */
    public static boolean enabled = DEBUG;
    public static boolean ENABLED = DEBUG;
    private static final String TAG = "DebugLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Messages go through String.valueOf, so a null message is logged as the text "null".
     */
    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void print(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logClick(View view) {
        // Logs the view's simple class name and resource id, for example "click Button id=-1" for
        // a button that has no id.
        Log.d(TAG, "click " + view.getClass().getSimpleName() + " id=" + view.getId());
    }

    public static void logError(Throwable e, Object input) {
        Log.e(TAG, "error on input " + input, e);
    }

    public static void logException(Throwable e) {
        // getMessage can return null, and String.valueOf turns that into "null" so Log always gets
        // a message string.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * Hands an exception to the error reporter named by the tag.
     */
    public static void report(Throwable e, String reporter) {
        // Writes the exception to the log at error level, with the reporter name used as the tag.
        Log.e(reporter, String.valueOf(e.getMessage()), e);
    }

    public static boolean isDebugMode(Context context) {
        // Tests the debuggable flag of the installed application, which is separate from the
        // BuildConfig constant.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTesting(Context context) {
        // True inside an instrumentation test harness or while the monkey tool drives the UI.
        return ActivityManager.isRunningInTestHarness() || ActivityManager.isUserAMonkey();
    }
}
