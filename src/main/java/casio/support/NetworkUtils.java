/*
 * Reports whether the device has an active, connected network by querying the system
 * ConnectivityManager.
 */
package casio.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetworkUtils {

    protected IllegalMonitorStateException stateError;

    @Nullable
    private ClassNotFoundException lookupError;

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     * Otherwise the result is the active network's isConnected value.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE));

        NetworkInfo activeNetwork = null;

        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        if (activeNetwork != null) { // connected to the internet
            return activeNetwork.isConnected();
        }
        return false;
    }

    protected CloneNotSupportedException getCloneError() {
        return null;
    }
}
