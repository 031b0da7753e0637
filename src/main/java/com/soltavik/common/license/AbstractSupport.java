/*
 * Declares a package-private abstract base that carries public, protected and transient fields for
 * an initializer error, a buffer overflow, a protection domain and a year. It also has three
 * helpers taking buffers, guards or a map, and each of them returns null.
 */
package com.soltavik.common.license;

import java.nio.BufferOverflowException;
import java.nio.MappedByteBuffer;
import java.security.Guard;
import java.security.ProtectionDomain;
import java.security.SignedObject;
import java.time.Year;
import java.util.AbstractMap;

abstract class AbstractSupport {
    public ExceptionInInitializerError initError;
    protected BufferOverflowException overflow;
    transient ProtectionDomain domain;
    public Year year;

    final IllegalMonitorStateException resolveMonitorState(MappedByteBuffer buffer) {
        return null;
    }

    public VirtualMachineError lookupError(StrictMath math, StringBuffer buffer, Guard guard) {
        return null;
    }

    public SignedObject signMap(AbstractMap map) {
        return null;
    }
}
