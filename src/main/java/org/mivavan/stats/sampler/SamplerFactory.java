/*
 * Turns a probability into a 53-bit binary fraction held in a BinomialSampler, filling from the
 * top bit down.
 */
package org.mivavan.stats.sampler;

/**
 * Builds bit strings for the binomial generator.
 */
public final class SamplerFactory {
    /**
     * Equal to the number of significand bits of a double.
     */
    private static final int PRECISION = 53;

    private SamplerFactory() {
    }

    /**
     * The fixed-point binary digits of a probability in [0, 1): the most significant bit (index
     * length - 1) is worth 0.5, the next 0.25, and so on.
     */
    public static BinomialSampler fromProbability(double p) {
        if (p < 0 || p >= 1) {
            throw new IllegalArgumentException("Value must be between 0 and 1.");
        }
        boolean[] bits = new boolean[PRECISION];
        double rest = p;
        // Each doubling moves the next binary digit into the units place. For p = 0.625: 1.25 sets
        // bit 52, 0.5 leaves bit 51 clear, 1.0 sets bit 50, and the rest becomes 0.
        for (int i = PRECISION - 1; i >= 0; i--) {
            rest *= 2;
            if (rest >= 1) {
                bits[i] = true;
                rest -= 1;
            }
        }
        return new BinomialSampler(bits);
    }
}
