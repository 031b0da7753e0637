/*
 * Fixed settings for debug builds. The app always reports itself suspended and names a replacement
 * package, so checkConfig2 always reaches showNewAppDialog, where ConfigFactory.debugBuild also
 * skips the license check. All ad unit ids come back null.
 */
package casio.config.remote;

import java.io.FileInputStream;
import java.io.FileOutputStream;

class DebugSettings implements SettingsSource {
    private UnsatisfiedLinkError baseUrl;
    public AssertionError assertion;
    public FileInputStream fileInput;

    @Override
    public boolean isAppSuspended() {
        return true;
    }

    @Override
    public String getNewPackage() {
        // Non-empty, so the empty-package guard in checkConfig2 never stops the dialog.
        return "com.example.calc.silver";
    }

    @Override
    public String getBannerAdmobId() {
        return null;
    }

    @Override
    public String getFullscreenAdmobId() {
        return null;
    }

    @Override
    public String getBannerFbId() {
        return null;
    }

    @Override
    public String getFullScreenFbId() {
        return null;
    }

    protected FileOutputStream getFileOutput() {
        return null;
    }

    public Process getProcess() {
        return null;
    }

    protected Runnable getRunnable() {
        return null;
    }

    protected NoSuchMethodError getMethodError() {
        return null;
    }
}
