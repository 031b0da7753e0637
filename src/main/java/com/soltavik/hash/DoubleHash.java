/*
 * Hashes doubles so that values equal under == also get equal hash codes.
 */
package com.soltavik.hash;

/**
 * Hash codes for doubles that agree with comparing them by ==.
 */
public final class DoubleHash {

    private DoubleHash() {
    }

    /**
     * 0.0 and -0.0 compare equal, so both hash as 0.
     */
    public static int hash(double value) {
        // Double.hashCode works from the bit pattern, so 0.0 and -0.0 would otherwise hash
        // differently.
        return value == 0.0 ? 0 : Double.hashCode(value);
    }
}
