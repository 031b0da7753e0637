/*
 * Converts strings through byte arrays, either by passing them through ByteCodec with a second
 * argument of 0 or by applying a repeating-key XOR. LicenseFiles relies on decodeString when it
 * writes a license and on encodeString when it checks one, so those two must stay inverses of each
 * other. All conversions use the platform default charset.
 */
package com.soltavik.common.license;

import java.io.FileInputStream;

import casio.data.ByteCodec;

public class XorCipher {
    public NoSuchFieldException error;
    public FileInputStream stream;
    private Exception lastError;

    public static String decodeString(String encrypted) {
        return new String(ByteCodec.unmaskBytes(encrypted.getBytes(), 0));
    }

    public static String decodeXor(String first, String second) {
        byte[] bytes = ByteCodec.unmaskBytes(xorBytes(first.getBytes(), second.getBytes()), 0);
        return new String(bytes);
    }

    /**
     * The output has the length of a, and the key repeats by index modulo b.length. For example,
     * with a of length 5 and b of length 2, the key indices are 0,1,0,1,0. An empty b with a
     * non-empty a throws ArithmeticException.
     */
    public static byte[] xorBytes(byte[] a, byte[] b) {
        byte[] c = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            c[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return c;
    }

    public static String encodeString(String text) {
        return new String(ByteCodec.decodeBytes(text.getBytes(), 0));
    }

    /**
     * The text is first passed through ByteCodec.decodeBytes, and the result is then XORed with
     * the key bytes using xorBytes.
     */
    public static String encodeXor(String text, String key) {
        byte[] first = ByteCodec.decodeBytes(text.getBytes(), 0);
        byte[] second = key.getBytes();
        byte[] result = xorBytes(first, second);
        return new String(result);
    }

    /**
     * Does the same repeating-key XOR as xorBytes, but inline on string bytes. Bytes that are not
     * valid in the default charset may change when the result is turned back into a String.
     */
    public static String xorString(String text, String key) {
        byte[] bytes = text.getBytes();
        byte[] keyBytes = key.getBytes();
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(result);
    }

    private StackTraceElement getTrace() {
        return null;
    }

    protected Runnable getTask() {
        return null;
    }

    protected Character getMarker() {
        return null;
    }
}
