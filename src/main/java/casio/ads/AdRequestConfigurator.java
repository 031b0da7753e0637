/*
 * Adds debug-only settings to an ad request builder before the caller builds it.
 */
package casio.ads;

import com.google.android.gms.ads.AdRequest;
import com.soltavik.common.util.DebugLog;

/**
 * Common settings of the fullscreen ad requests: a debug build asks for test ads.
 */
public class AdRequestConfigurator {

    public static void configure(AdRequest.Builder builder) {
        if (DebugLog.DEBUG) {
            // Registers the emulator as a test device.
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        }
    }
}
