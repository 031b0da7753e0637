/*
 * Answers feature checks, some by asking the remote config returned by ConfigFactory.getHelper()
 * and the others by returning fixed values. The static checks share no state, and the instance
 * accessors return null.
 */
package casio.settings;

import android.content.Context;

import casio.config.remote.ConfigFactory;
import casio.config.remote.RemoteConfig;

import java.io.FileOutputStream;
import java.io.FilterReader;
import java.io.RandomAccessFile;

public class FeatureFlags {
    private FileOutputStream outputStream;
    public RandomAccessFile randomFile;

    /**
     * Return true if we enable programmable keyboard
     *
     * @return - true if we enable programmable keyboard
     */
    public static boolean isProgrammableEnabled() {
        // Every branch returns true, so neither the remote flag nor a missing helper changes the
        // result.
        RemoteConfig helper = ConfigFactory.getHelper();
        if (helper != null) {
            if (helper.getBoolean("casio_programmable_enable")) {
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public VerifyError getVerifyError() {
        return null;
    }

    protected FilterReader getReaderFilter() {
        return null;
    }

    protected FilterReader getReaderFilterAlt() {
        return null;
    }

    public static boolean isLegacyEnabled(Context context) {
        return false;
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    public static boolean isCustomFeatureOn(Context context) {
        // Returns false when no helper is available; otherwise the remote boolean stored under
        // this fixed key decides.
        RemoteConfig helper = ConfigFactory.getHelper();
        return helper != null && helper.getBoolean("zzzaabbaawwsawssadsab");
    }
}
