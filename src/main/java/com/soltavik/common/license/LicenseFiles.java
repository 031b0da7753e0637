/*
 * Stores and checks the marker files behind licensing. A "license" file in internal storage holds
 * the installation identifier transformed by XorCipher.decodeString. isLicenseValid reverses that
 * with encodeString and compares the result to the current identifier. A "notification.class" file
 * in this app's external notifications directory holds its own encoded package name.
 * hasSiblingLicense scans the same relative path under each listed package for a matching marker.
 * A separate "reward" file keeps a timestamp as decimal text.
 */
package com.soltavik.common.license;

import android.content.Context;
import android.os.Environment;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.StreamUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.PrintWriter;

import casio.data.ByteCodec;

public class LicenseFiles {
    private static final String TAG = "FileUtil";
    private final static String LICENSE_FILE = "license";
    private static final String REWARD_FILE = "reward";

    /**
     * Returns null when the file cannot be opened or read, and isLicenseValid treats that the same
     * as an empty file.
     */
    private static String readLicenseFile(File license) {
        FileInputStream licenseFile;
        try {
            licenseFile = new FileInputStream(license);
            return StreamUtil.streamToString(licenseFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The ".plus" suffix is appended before masking. Writer and checker both call this method, so
     * a marker matches only when both sides encode the same package name the same way.
     */
    private static String encodePackageName(String packageName) {
        return ByteCodec.maskText(packageName + ".plus");
    }

    /**
     * The two try blocks are independent, so failing to write the internal license file does not
     * stop the external marker from being written, and the reverse is also true.
     */
    static void saveLicense(Context context) {
        try {
            String deviceId = InstallationId.getInstallationId(context);
            String encodeId = XorCipher.decodeString(deviceId);
            File licenseFile = new File(context.getFilesDir(), LICENSE_FILE);
            if (!licenseFile.exists()) {
                // Creates the parent directory in case the files directory does not exist yet.
                // createNewFile then makes an empty file that the stream below overwrites.
                licenseFile.getParentFile().mkdirs();
                licenseFile.createNewFile();
            }
            // Opening without append truncates any earlier license, so the file always holds
            // exactly one encoded identifier.
            FileOutputStream writer = new FileOutputStream(licenseFile);
            writer.write(encodeId.getBytes());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            File obbDir = context.getExternalFilesDir(Environment.DIRECTORY_NOTIFICATIONS);
            File notification = new File(obbDir, "notification.class");
            // The marker content is this app's own encoded package name, which is exactly the
            // value hasSiblingLicense computes for this package when it runs in another listed
            // app.
            String pkgEncode = encodePackageName(context.getPackageName());
            FileOutputStream writer = new FileOutputStream(notification);
            writer.write(pkgEncode.getBytes());
            writer.close();
            boolean debug = DebugLog.DEBUG;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void saveReward(Context context, long timestamp) {
        try {
            File rewardFile = new File(context.getFilesDir(), REWARD_FILE);
            // The timestamp is stored as plain decimal text, for example 12345 becomes "12345", so
            // that readReward can parse it back with Long.parseLong.
            FileUtils.writeStringToFile(rewardFile, String.valueOf(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Access is granted by either this app's own license file or a marker found from any listed
     * sibling package.
     */
    static boolean hasAccess(Context context) {
        return isLicenseValid(context) || hasSiblingLicense(context);
    }

    private PrintWriter createPrinter() {
        return null;
    }

    /**
     * Check license is valid
     *
     * @param context - context
     */
    public static boolean isLicenseValid(Context context) {
        File file = new File(context.getFilesDir(), LICENSE_FILE);
        if (file.exists()) {
            // A missing, unreadable or empty file falls through to false without touching the
            // installation identifier.
            String cipher = readLicenseFile(file);
            if (cipher != null && !cipher.isEmpty()) {
                // The license passes only when encodeString undoes the decodeString applied in
                // saveLicense and gives back this installation's identifier. A license file copied
                // from another installation therefore fails.
                String encrypt = XorCipher.encodeString(cipher);
                if (encrypt.equals(InstallationId.getInstallationId(context))) {
                    boolean debug = DebugLog.DEBUG;
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasSiblingLicense(Context context) {
        String[] siblingPackageNames = new String[]{
                "com.tool.calculator.casio.fx991.es.plus.v2",
                "com.nstudio.calc.casio.tavern",
                "com.nstudio.calc.casio.modern",
                "com.nstudio.calc.casio.business",
                "com.nstudio.calc.casio.office",
                "com.nstudio.calc.casio.retro",
                "com.soltavik.tool.calc.colorful",
                "com.mrduy.calc.ti36",
                "com.soltavik.tool.calc.fx580.v2",
                "com.calculator.tool.fx350ex",
                "com.tool.calculator.casio.fx991.es.plus",
                "com.tool.calculator.casio.programmable",
                "com.soltavik.calc.graph",
                "com.calc.graph.ti84.ti83"
        };

        try {
            File thisPkgNotify = context.getExternalFilesDir(Environment.DIRECTORY_NOTIFICATIONS);
            // Makes sure the notifications directory exists. The name of that directory is reused
            // below to build each sibling's path.
            thisPkgNotify.mkdir();
            // Climbs three levels, from <pkg>/files/<notifications> up through files and <pkg>, to
            // the directory that holds every package's external data. Sibling paths are then
            // rebuilt as <sibling>/files/<notifications>/notification.class.
            File obb = thisPkgNotify.getParentFile().getParentFile().getParentFile();
            // Look for the marker file another listed app wrote into its own external files dir
            for (String pkg : siblingPackageNames) {
                // Skips the current app, because its own marker always matches and would grant
                // access by itself.
                if (pkg.equals(context.getPackageName())) continue;
                try {
                    File f = new File(obb,
                            pkg + "/files/" + thisPkgNotify.getName() + "/notification.class");
                    // Missing or unreadable sibling files are skipped without any error.
                    if (f.exists() && f.canRead()) {
                        String content = FileUtils.readFileToString(f);
                        boolean debug = DebugLog.DEBUG;
                        String valid = encodePackageName(pkg);
                        // The comparison is exact, so a marker with extra characters, such as a
                        // trailing newline, does not count.
                        if (valid.equals(content)) {
                            return true;
                        }
                        boolean debugAfterCheck = DebugLog.DEBUG;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean debug = DebugLog.DEBUG;
        return false;
    }

    public Void nullVoid() {
        return null;
    }

    static void deleteLicense(Context context) {
        // Removes a license file from both the cache directory and the files directory. The
        // external notification marker is left in place.
        File external = new File(context.getCacheDir(), LICENSE_FILE);
        if (external.exists()) external.delete();
        File internal = new File(context.getFilesDir(), LICENSE_FILE);
        if (internal.exists()) internal.delete();
    }

    public FilterReader getReader() {
        return null;
    }

    /**
     * Returns -1 when the reward file is missing or cannot be parsed, so callers must treat
     * negative values as "no reward"; for example, the text "12345" gives 12345.
     */
    static long readReward(Context context) {
        File reward = new File(context.getFilesDir(), REWARD_FILE);
        if (!reward.exists()) {
            return -1;
        }
        try {
            return Long.parseLong(FileUtils.readFileToString(reward));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
