/*
 * The installation id is made on the first call and stored as the whole content of INSTALLATION in
 * the files directory, and the next call returns the same id.
 */
package com.soltavik.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs under Robolectric so the application's files directory is a real folder the id can be
 * written to.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallationIdTest {
    @Test
    public void idIsWrittenUnderFilesAndStaysTheSame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String id = InstallationId.getInstallationId(context);
        File file = new File(context.getFilesDir(), "INSTALLATION");
        assertTrue(file.exists());
        // The file holds exactly the id, with no newline or other text around it.
        assertEquals(id, new String(Files.readAllBytes(file.toPath())));
        assertEquals(id, InstallationId.getInstallationId(context));
    }
}
