/*
 * Integer source for Poisson counts: it adds exponential gaps with rate λ until their sum passes 1
 * and returns how many gaps fit, reading λ from its source again at each gap.
 */
package org.mivavan.distribution;

import org.mivavan.source.ConstantSource;
import org.mivavan.source.ValueSource;

import java.util.Random;

public class PoissonGenerator implements ValueSource {

    private final ValueSource<Double> mean;
    private final Random random;

    /**
     * @param mean   the mean of the distribution (λ)
     */
    public PoissonGenerator(double mean, Random random) {
        this(new ConstantSource<Double>(mean), random);
        if (mean <= 0)
            throw new IllegalArgumentException("Mean must be a positive" +
                    " value.");
    }

    /**
     * @param mean   the mean of the distribution (λ)
     */
    public PoissonGenerator(ValueSource<Double> mean, Random random) {
        this.mean = mean;
        this.random = random;
    }

    @Override
    public Number get() {
        return sample();
    }

    /**
     * With λ = 2, gaps of 0.3 and 0.5 sum to 0.8 and a third gap of 0.4 reaches 1.2, so 2 is
     * returned. A draw of 0 makes the gap infinite and ends the loop.
     */
    public Integer sample() {
        int x = 0;
        double t = 0;
        while (true) {
            double r = random.nextDouble();
            t = t + (-Math.log(r) / mean.get());
            if (t > 1.0)
                return x;
            else x++;
        }
    }
}
