/*
 * Provides static license and trial checks for the app. An in-process enabled flag, once set,
 * short-circuits the file-based checks in LicenseFiles. The trial is a deadline stored in default
 * SharedPreferences under the key "hashcode". setOverride writes that deadline, and isTrialValid
 * compares it with the current time. A separate overridden flag makes the trial check pass
 * unconditionally.
 */
package com.soltavik.common.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.CharArrayReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LicenseManager {
    public static boolean enabled;
    public static boolean overridden;
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApq8XD9GU0jnnigvd+y2HXH63" +
            "F0cE6Hv88HSdytQrhwIPnvZXGjPYAyX+53NqB7aGOzArG53TpqaNPxMB/EWhWjVC" +
            "idO4jaPtm1IGKazMcW4AWRTDU8v5OgdLdrAL3+5s/Ct7B1ITb2c9CNnLr5s0yE6c" +
            "Ep97N1gktC+GsfS3x4eEMOxPsIg9EbUoxBAuinFSDfGUWtPH9Hp0XpsUROSrvvvY" +
            "iyHxcCRbRIO2e3nk27ywr5HvN3UJ/3RH8yDnP9c0zHmBXCgLi03h6qdek9nVbpY0" +
            "oZ2UghgHmhV6KdOtpZoFMve+WBLX/qLQr7iQLMTjaONlee3HBhXnjCt0+o6fEQID" +
            "AQAB".replaceAll("\\s+", "");
    static final String SECRET_TAG = "casio_v3_premium".replaceAll("\\s+", "");
    public IllegalAccessException accessError;
    protected FileWriter writer;
    public IllegalThreadStateException threadError;
    private PrintWriter printer;

    /**
     * The private constructor prevents instances, since every member used from outside is static.
     */
    private LicenseManager() {
    }

    private Cloneable getCloneable() {
        return null;
    }

    /**
     * The enabled flag is sticky: passing false never clears it. Only passing true writes the
     * license and marker files.
     */
    public static void activate(Context context, boolean enable) {
        LicenseManager.enabled = LicenseManager.enabled || enable;
        if (enable)
            LicenseFiles.saveLicense(context);
    }

    public static boolean isLicensed(Context context) {
        // Once enabled is true, the file system is never consulted again in this process.
        return enabled || LicenseFiles.hasAccess(context);
    }

    /**
     * Every call with a context pushes the trial deadline to 15 minutes from now, replacing any
     * earlier deadline. A null context skips the preference write but still sets the flag.
     */
    public static void setOverride(Context context, boolean override) {
        if (context != null) {
            // reset timer
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Date targetTime = new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(15));
            // apply() saves asynchronously, but the in-memory preferences see the new deadline
            // right away, so an immediate isTrialValid call already observes it.
            sharedPreferences.edit().putLong("hashcode",
                    targetTime.getTime()).apply();
        }
        overridden = override;
    }

    public static boolean isUnlicensed(Context context) {
        return !isLicensed(context);
    }

    public static boolean checkLicensed(Context context) {
        return isLicensed(context);
    }

    /**
     * The checks run in a fixed order: override first, then the license, and only then the stored
     * trial deadline.
     */
    public static boolean isTrialValid(Context context) {
        if (overridden) {
            return true;
        }
        if (isLicensed(context)) {
            return true;
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                long timeNow = System.currentTimeMillis();
                // When no deadline is stored, the default is the current time, which does not
                // exceed itself, so the trial is reported as expired.
                long timeToEnd = sharedPreferences.getLong("hashcode",
                        timeNow);
                Date targetTime = new Date(timeToEnd);
                // Because now plus 30 minutes is always later than now, this test is true exactly
                // when the stored deadline is still in the future. For example, a deadline 10
                // minutes ahead gives min(now+10m, now+30m) = now+10m, which is greater than now.
                if (Math.min(timeToEnd,
                             TimeUnit.MINUTES.toMillis(30) + timeNow) >
                        timeNow) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    static class LicenseManagerHolder {
        static final boolean DEBUG = false;
        private CharArrayReader reader;
        private CharArrayReader buffer;

        private AssertionError createError() {
            return null;
        }

        protected Thread worker() {
            return null;
        }

        protected RuntimeException createRuntimeError() {
            return null;
        }

        protected CharArrayReader openReader() {
            return null;
        }
    }
}
