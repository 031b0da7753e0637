package org.mivavan.distribution;

import org.mivavan.source.ConstantSource;
import org.mivavan.source.ValueSource;

import java.util.Random;

public class NormalGenerator implements ValueSource {

    private final ValueSource<Double> mean;
    private final ValueSource<Double> stdDev;
    private final Random random;

    public NormalGenerator(double mean, double stdDev, Random random) {
        this(new ConstantSource<Double>(mean),
                new ConstantSource<Double>(stdDev), random);
    }

    /**
     * Creates a normal distribution with the specified mean and standard
     * deviation
     *
     * @param mean   the mean of the distribution (μ)
     * @param stdDev the standard deviation of the distribution (σ)
     */
    public NormalGenerator(ValueSource<Double> mean,
                           ValueSource<Double> stdDev, Random random) {
        this.mean = mean;
        this.stdDev = stdDev;
        this.random = random;
    }

    @Override
    public Number get() {
        return sample();
    }

    /**
     * @return the next sample
     */
    public Double sample() {
        // A standard normal draw is scaled by σ and shifted by μ: 1.0 with σ = 2 and μ = 10 gives
        // 12.0. Both parameters are read on each call.
        return random.nextGaussian() * stdDev.get() + mean.get();
    }

}
