/*
 * Integer value source that builds a sampler from the current probability, reusing it while the
 * probability stays the same. It then walks that sampler's indices from highest to lowest, drawing
 * a chunk from the remaining trials at each step. Chunks drawn at indices the sampler marks as set
 * are summed into the result.
 */
package org.mivavan.distribution;

import org.mivavan.stats.sampler.BinomialSampler;
import org.mivavan.stats.sampler.SamplerFactory;
import org.mivavan.source.ConstantSource;
import org.mivavan.source.ValueSource;

import java.util.Random;

public class BinomialGenerator implements ValueSource {
    private final ValueSource<Integer> trials;
    private final ValueSource<Double> probability;
    private final Random random;

    /**
     * Cached together with lastP across calls, and null until the first sample.
     */
    private transient BinomialSampler sampler;
    private transient double lastP;

    /**
     * The checks run after delegation, so an n of zero or less, or a p outside (0, 1), throws
     * before the object can be used.
     */
    public BinomialGenerator(int n, double p, Random random) {
        this(new ConstantSource<Integer>(n), new ConstantSource<Double>(p), random);
        if (n <= 0) throw new IllegalArgumentException("n must be a positive integer.");
        if (p <= 0 || p >= 1)
            throw new IllegalArgumentException("p must be between 0 and 1.");
    }

    public BinomialGenerator(ValueSource<Integer> trials,
                             ValueSource<Double> probability,
                             Random random) {
        this.trials = trials;
        this.probability = probability;
        this.random = random;
    }

    private int drawChunk(int size) {
        BinomialSampler sampler = new BinomialSampler(size, random);
        return sampler.count();
    }

    @Override
    public Number get() {
        return sample();
    }

    public Integer sample() {

        double p = probability.get();
        // rebuild the sampler only when the probability changes
        if (sampler == null || p != lastP) {
            lastP = p;
            sampler = SamplerFactory.fromProbability(p);
        }

        // Trials are read on each call. The loop stops when the remaining count x reaches zero or
        // no indices are left, so zero trials return 0.
        int ntotal = trials.get();
        int x = ntotal;
        int output = 0;
        int rangeIndex = sampler.length() - 1;
        while (x > 0 && rangeIndex >= 0) {
            int chunk = drawChunk(x);
            x -= chunk;
            if (sampler.isSet(rangeIndex)) {
                output += chunk;
            }
            rangeIndex--;
        }
        return output;
    }
}
