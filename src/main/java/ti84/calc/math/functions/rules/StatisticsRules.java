/*
 * Declares one constant holding the TI-84 DISTR and random-number functions as rewrite rules onto
 * the engine's distribution built-ins. Overloads are chosen by argument count. The one-argument
 * normalpdf, two-argument normalcdf and one-argument invNorm default to mean 0 and deviation 1.
 */
package ti84.calc.math.functions.rules;

import org.h.b.l.c_2;

/**
 * Rules of the TI-84 probability functions (DISTR) and random numbers, on the symbols of
 * MathFunctions. A cdf takes its lower and upper bound first; geometpdf and geometcdf count the
 * trial of the first success, from 1.
 */
public interface StatisticsRules {
    /**
     * Each cdf is a difference of two CDF values, so normalcdf(-1, 1) is CDF(1) - CDF(-1) of the
     * standard normal, about 0.6827, and bounds given in reverse give a negative result. The
     * two-argument binompdf and binomcdf return a list over k = 0 to n, so n = 2 gives three
     * entries. geometpdf and geometcdf pass x - 1, turning the trial number counted from 1 into a
     * count from 0. Single draws of randNorm and randBin take First of a one-element sample so a
     * number, not a list, comes back. RandIntNoRep shuffles all of a to b and, with k, keeps the
     * first k.
     */
    c_2 rule = (c_2) new org.h.b.e.c_2(true).c("{"
            + "normalpdf(x_) := PDF(NormalDistribution(0, 1), x),"
            + "normalpdf(x_, m_, s_) := PDF(NormalDistribution(m, s), x),"
            + "normalcdf(a_, b_) := CDF(NormalDistribution(0, 1), b) - CDF(NormalDistribution(0, 1), a),"
            + "normalcdf(a_, b_, m_, s_) := CDF(NormalDistribution(m, s), b) - CDF(NormalDistribution(m, s), a),"
            + "invNorm(p_) := InverseCDF(NormalDistribution(0, 1), p),"
            + "invNorm(p_, m_, s_) := InverseCDF(NormalDistribution(m, s), p),"
            + "invt(p_, n_) := InverseCDF(StudentTDistribution(n), p),"
            + "tpdf(x_, n_) := PDF(StudentTDistribution(n), x),"
            + "tcdf(a_, b_, n_) := CDF(StudentTDistribution(n), b) - CDF(StudentTDistribution(n), a),"
            + "chisquarepdf(x_, n_) := PDF(ChiSquareDistribution(n), x),"
            + "chisquarecdf(a_, b_, n_) := CDF(ChiSquareDistribution(n), b) - CDF(ChiSquareDistribution(n), a),"
            + "Fpdf(x_, n_, d_) := PDF(FRatioDistribution(n, d), x),"
            + "Fcdf(a_, b_, n_, d_) := CDF(FRatioDistribution(n, d), b) - CDF(FRatioDistribution(n, d), a),"
            + "binompdf(n_, p_) := Table(PDF(BinomialDistribution(n, p), k), {k, 0, n}),"
            + "binompdf(n_, p_, x_) := PDF(BinomialDistribution(n, p), x),"
            + "binomcdf(n_, p_) := Table(CDF(BinomialDistribution(n, p), k), {k, 0, n}),"
            + "binomcdf(n_, p_, x_) := CDF(BinomialDistribution(n, p), x),"
            + "poissonpdf(m_, x_) := PDF(PoissonDistribution(m), x),"
            + "poissoncdf(m_, x_) := CDF(PoissonDistribution(m), x),"
            + "geometpdf(p_, x_) := PDF(GeometricDistribution(p), x - 1),"
            + "geometcdf(p_, x_) := CDF(GeometricDistribution(p), x - 1),"
            + "randNorm(m_, s_) := First(RandomVariate(NormalDistribution(m, s), 1)),"
            + "randNorm(m_, s_, k_Integer) := RandomVariate(NormalDistribution(m, s), k),"
            + "randBin(n_, p_) := First(RandomVariate(BinomialDistribution(n, p), 1)),"
            + "randBin(n_, p_, k_Integer) := RandomVariate(BinomialDistribution(n, p), k),"
            + "RandInt(a_Integer, b_Integer) := RandomInteger({a, b}),"
            + "RandInt(a_Integer, b_Integer, k_Integer) := RandomInteger({a, b}, k),"
            + "RandIntNoRep(a_Integer, b_Integer) := RandomSample(Range(a, b)),"
            + "RandIntNoRep(a_Integer, b_Integer, k_Integer) := Take(RandomSample(Range(a, b)), k)"
            + "}");
}
