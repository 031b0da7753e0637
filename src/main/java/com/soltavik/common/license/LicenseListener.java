package com.soltavik.common.license;

/**
 * An activity that can take the user to the purchase of the premium version.
 */
public interface LicenseListener {
    void upgradeToPremium();
}
