/*
 * Checks licence and trial state on a fresh Robolectric application, then again after a file named
 * license holding the installation id is written to the files directory.
 */
package com.soltavik.common.license;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    @Test
    public void aNewInstallHasNoLicenceNorTrialAndAForgedLicenceFileDoesNotCount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new install has neither a licence nor a running trial.
        assertFalse(LicenseManager.isLicensed(context));
        assertFalse(LicenseManager.isTrialValid(context));

        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "license"))) {
            writer.write(InstallationId.getInstallationId(context));
        }
        // The file with just the installation id changes neither answer, so that content alone
        // does not make isLicensed true.
        assertFalse(LicenseManager.isLicensed(context));
        assertFalse(LicenseManager.isTrialValid(context));
    }
}
