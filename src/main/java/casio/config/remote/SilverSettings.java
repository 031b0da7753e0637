/*
 * Fixed SettingsSource that never reports suspension, so a check driven by it never shows the
 * new-app dialog. It still names the same replacement package as DebugSettings, and every ad unit
 * id is null. LocalConfigHelper holds one instance.
 */
package casio.config.remote;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;

class SilverSettings implements SettingsSource {
    public BufferedWriter writer;

    @Override
    public boolean isAppSuspended() {
        return false;
    }

    @Override
    public String getNewPackage() {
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

    protected RuntimeException getRuntimeError() {
        return null;
    }

    public OutputStreamWriter getWriter() {
        return null;
    }

    public FileInputStream getInputStream() {
        return null;
    }

    private FileNotFoundException getFileNotFound() {
        return null;
    }
}
