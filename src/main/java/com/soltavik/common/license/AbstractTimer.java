/*
 * Declares a package-private abstract base that holds a protected DateTimeException and two
 * methods, a strictfp digest check and a duration computation, both of which return null.
 */
package com.soltavik.common.license;

import java.security.AuthProvider;
import java.security.DigestInputStream;
import java.security.KeyStoreException;
import java.time.Clock;
import java.time.DateTimeException;
import java.time.Duration;

abstract class AbstractTimer {
    protected DateTimeException failure;

    strictfp KeyStoreException checkDigest(DigestInputStream stream, Clock clock) {
        return null;
    }

    public Duration computeDuration(Integer count, AuthProvider provider) {
        return null;
    }
}
