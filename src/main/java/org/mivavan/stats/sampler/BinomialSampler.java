/*
 * A fixed array of booleans, filled by fair random flips or, within the package, taken from a
 * given array. Callers read single bits or count the set ones.
 */
package org.mivavan.stats.sampler;

import java.util.Random;

/**
 * A fixed-length string of bits; index 0 is the least significant bit.
 */
public class BinomialSampler {
    private final boolean[] bits;

    /**
     * Fills the given number of bits with fair random coin flips.
     */
    public BinomialSampler(int size, Random random) {
        bits = new boolean[size];
        for (int i = 0; i < size; i++) {
            bits[i] = random.nextBoolean();
        }
    }

    /**
     * Package-private, and keeps the passed array itself, so later changes to that array show
     * through.
     */
    BinomialSampler(boolean[] bits) {
        this.bits = bits;
    }

    public int length() {
        return bits.length;
    }

    public boolean isSet(int index) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to length() - 1.
        return bits[index];
    }

    /**
     * Number of set bits.
     */
    public int count() {
        int count = 0;
        for (boolean bit : bits) {
            if (bit) {
                count++;
            }
        }
        return count;
    }
}
