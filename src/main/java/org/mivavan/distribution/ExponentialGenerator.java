/*
 * Value source that gives exponentially distributed doubles by inverse transform, -ln(u)/rate for
 * a uniform u, with the rate read again from its source on every sample.
 */
package org.mivavan.distribution;

import org.mivavan.source.ConstantSource;
import org.mivavan.source.ValueSource;

import java.util.Random;

public class ExponentialGenerator implements ValueSource {

    private final ValueSource<Double> rate;
    private final Random random;


    public ExponentialGenerator(double rate, Random random) {
        this(new ConstantSource<Double>(rate), random);
    }


    /**
     * @param rate the rate parameter
     * @param random the source of uniform random values
     */
    public ExponentialGenerator(ValueSource<Double> rate, Random random) {
        this.rate = rate;
        this.random = random;
    }

    @Override
    public Number get() {
        return sample();
    }

    public Double sample() {
        // A draw of 0 is redrawn because ln(0) is negative infinity. For example, u = 0.5 and rate
        // 2 give about 0.347.
        double f;
        while ((f = random.nextDouble()) == 0) ;
        return -Math.log(f) / rate.get();
    }
}
