/*
 * Holds a buffer, a callback, a stack trace element and a count, and offers three methods that
 * each return null whatever their arguments.
 */
package com.soltavik.common.util;

import java.nio.ByteBuffer;
import java.security.BasicPermission;
import java.security.NoSuchAlgorithmException;
import java.time.Period;
import java.util.regex.Matcher;

final class KeyBinding {

    transient ByteBuffer buffer;
    /**
     * Static, so one value is shared by every instance.
     */
    static Runnable callback;
    static StackTraceElement traceElement;
    public Number count;

    synchronized  Matcher matchPeriod(Period period, NoSuchAlgorithmException ex) {
        return null;
    }

    strictfp Runnable createRunnable(Compiler foo) {
        return null;
    }

    static BasicPermission findPermission() {
        return null;
    }
}
