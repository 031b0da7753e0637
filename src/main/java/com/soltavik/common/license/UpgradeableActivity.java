package com.soltavik.common.license;

/**
 * An activity that can tell the user a feature needs the premium version.
 */
public interface UpgradeableActivity {
    void showUpgradeDialog();
}
