package org.h.b.b.special;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import com.google.common.math.DoubleMath;
import org.hipparchus.analysis.solvers.BisectionSolver;
import org.hipparchus.complex.Complex;
import org.hipparchus.special.Gamma;
import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.builtin.functions.GammaJS;
import org.matheclipse.core.builtin.functions.HypergeometricJS;
import org.matheclipse.core.interfaces.ISymbol;
import org.matheclipse.core.generic.UnaryNumerical;

/**
 * Implementation of Airy functions
 */
public class AiryFunctions {

    /**
     * k-th zero of the Bessel function J of order nu, searched around its asymptotic estimate
     *
     * @param nu order of Bessel function
     * @param k index of the zero
     * @return position of the zero
     */
    public static double besselJZero(double nu, int k) {
        // k is widened up front so beta is computed in floating point throughout.
        double kDouble = k;
        // Example: nu = 0 and k = 1 give beta = 0.75 * PI, about 2.3562.
        double beta = (kDouble + nu / 2.0 - 0.25) * PI;
        // For nu = 0 and k = 1 this is 2.3562 + 1/(8 * 2.3562), about 2.4093.
        double guess = beta - (nu * nu * 4.0 - 1.0) / (8.0 * beta);
        BisectionSolver solver = new BisectionSolver();
        ISymbol x = F.symbol("x");
        // The search runs over [guess - 1.4137, guess + 1.4137], a window about 2.83 wide centred
        // on the estimate.
        return solver.solve(100, new UnaryNumerical(F.BesselJ(F.num(nu), x), x,
                EvalEngine.get(), true), guess - 1.413716694115407, guess + 1.413716694115407);
    }

    /**
     * Airy Ai function
     *
     * @param x argument
     * @return value of Airy Ai function at x as decimal number
     */
    public static Complex airyAi(double x) {
        // An argument of exactly zero takes a closed form instead of the Bessel expressions;
        // pow(3, 2/3) is about 2.0801.
        if (F.isZero(x)) return new Complex(
                1 / pow(3, 2 / 3d) / Gamma.gamma(2 / 3d));
        // For negative x the Bessel argument uses -x, because Math.pow of a negative base with
        // exponent 1.5 returns NaN.
        if (x < 0) {
            return besselIFunction(1 / 3d, 2 / 3d * pow(-x, 1.5))
                    .subtract(besselKFunction(1 / 3d, 2 / 3d * pow(-x, 1.5)).divide(sqrt(3)))
                    .multiply(sqrt(-x) /2);
        }
        // The Bessel argument here only exceeds 5, and so reaches the 2F0 expansion, once x is
        // above about 3.83, since 2/3 * 3.83^1.5 is about 5.
        return besselKAsymptotic(1 / 3d,2/3d * pow(x, 1.5)).multiply(1 / PI *sqrt(x/3));
    }

    /**
     * Airy Ai function
     *
     * @param z argument
     * @return value of Airy Ai function at z on the complex plane
     */
    public static Complex airyAiComplex(Complex z) {
        // Unlike the real version, this has no separate branch for zero or for a negative real
        // part.
        return besselKAsymptoticComplex(new Complex(1 / 3d), z.pow(1.5).multiply(2 / 3d))
                .multiply(z.divide(3d).sqrt()).multiply(1 / PI);
    }

    /**
     * first derivative of Airy Ai function
     *
     * @param x argument
     * @return value of first derivative of Airy Ai function at x as decimal number
     */
    public static Complex airyBi(double x) {
        // There is no sign branch here, so a negative x makes pow(x, 1.5) NaN.
        return besselKAsymptotic(2 / 3d, 2 / 3d * pow(x, 1.5)).multiply(x).multiply(-1 / PI / sqrt(3));
    }

    /**
     * first derivative of Airy Ai function
     *
     * @param z argument
     * @return value of first derivative of Airy Ai function at z on the complex plane
     */
    public static Complex airyBiComplex(Complex z) {
        return besselKAsymptoticComplex(new Complex(2 / 3d), z.pow(1.5).multiply(2 / 3d)).multiply(z)
                .multiply(-1 / PI / sqrt(3));
    }

    /**
     * Airy Bi function
     *
     * @param x argument
     * @return value of Airy Bi function at x as decimal number
     */
    public static Complex airyAiPrime(double x) {
        // pow(3, 1/6) is about 1.2009.
        if (F.isZero(x)) return new Complex(
                1 / pow(3, 1 / 6d) / Gamma.gamma(2 / 3d));
        if (x < 0) {
            return besselIFunction(1/3d, 2/3d * pow(-x, 1.5)).divide(sqrt(3))
                    .add(besselKFunction(1/3d, 2/3d * pow(-x, 1.5))).multiply(-sqrt(-x) /2);
        }
        // Only x > 0 reaches this line, so pow(x, 1.5) is finite.
        return besselJFunction(1/3d,2/3d * pow(x, 1.5))
                .add(besselJFunction(-1/3d,2/3d * pow(x, 1.5))).multiply(sqrt(x/3));
    }

    /**
     * Airy Bi function
     *
     * @param z argument
     * @return value of Airy Bi function at given input on the complex plane
     */
    public static Complex airyAiPrimeComplex(Complex z) {
        // zeta is computed once and shared by both Bessel terms.
        Complex zeta = z.pow(1.5).multiply(2/3d);
        return z.divide(3d).sqrt().multiply(besselJFunctionComplex(new Complex(1/3d), zeta)
                .add(besselJFunctionComplex(new Complex(-1/3d), zeta)));
    }

    /**
     * first derivative of Airy Bi function
     *
     * @param x argument
     * @return value of first derivative of Airy Bi function at given input
     */
    public static Complex airyBiPrime(double x) {
        // A negative x gives a NaN Bessel argument, because pow(x, 1.5) is NaN there.
        return besselJFunction(2/3d, 2/3d * pow(x, 1.5))
                .add(besselJFunction(-2/3d,2/3d * pow(x, 1.5))).multiply(1 / sqrt(3) * x);
    }

    /**
     * first derivative of Airy Bi function
     *
     * @param z argument
     * @return value of first derivative of Airy Bi function at given input on the complex plane
     */
    public static Complex airyBiPrimeComplex(Complex z) {
        return besselJFunctionComplex(new Complex(2/3d), z.pow(1.5).multiply(2/3d))
                .add(besselJFunctionComplex(new Complex(-2/3d), z.pow(1.5).multiply(2/3d)))
                .multiply(z.multiply(1 / sqrt(3)));
    }

    /**
     * Modified Bessel function of the first kind I
     *
     * @param nu order of Bessel function
     * @param x argument
     * @return value of modified Bessel function I of the order nu at given input
     */
    public static Complex besselJFunction(double nu, double x) {
        // When isMathematicalInteger(nu) holds for a negative nu, the call repeats with -nu, so this branch
        // recurses only once.
        if (DoubleMath.isMathematicalInteger(nu) && nu < 0) {
            return besselJFunction(-nu, x);
        }
        // Negative x otherwise goes to the complex path, because pow(x / 2, nu) is NaN for a
        // negative base and a non-integer exponent.
        if (!DoubleMath.isMathematicalInteger(nu) && x < 0) {
            return besselJFunctionComplex(new Complex(nu), new Complex(x));
        }
        // This is the 0F1 series form; for x = 2, the series argument 0.25 * x * x equals 1.
        return new Complex(pow(x / 2, nu) * HypergeometricJS.hypergeometric0F1(1 + nu, 0.25 * x * x) / Gamma.gamma(1 + nu));
    }

    /**
     * Modified Bessel function of the first kind I
     *
     * @param nu order of Bessel function
     * @param z argument
     * @return value of modified Bessel function I of the order nu at given input on complex plane
     */
    public static Complex besselJFunctionComplex(Complex nu, Complex z) {
        if (DoubleMath.isMathematicalInteger(nu.getReal()) && nu.getReal() < 0 && nu.getImaginary() == 0.0) return besselJFunctionComplex(nu.negate(), z);
        return z.divide(2d).pow(nu).divide(GammaJS.gamma(nu.add(1d)))
                .multiply(HypergeometricJS.hypergeometric0F1(nu.add(1d), z.pow(2d).multiply(1/4d)));
    }

    /**
     * Bessel function of the first kind J
     */
    public static Complex besselIFunction(double nu, double x) {
        // Same sign flip on the order as in besselJFunction, but the result also carries a factor
        // built from nu.
        if (DoubleMath.isMathematicalInteger(nu) && nu < 0) {
            return besselIFunction(-nu, x).multiply(new Complex(-1).pow(nu));
        }
        if (!DoubleMath.isMathematicalInteger(nu) && x < 0) {
            return besselIFunctionComplex(new Complex(nu), new Complex(x));
        }
        // This differs from besselJFunction only in the sign of the 0F1 argument, -0.25 * x * x.
        return new Complex(pow(x / 2, nu) * HypergeometricJS.hypergeometric0F1(1 + nu, -0.25 * x * x) / Gamma.gamma(1 + nu));
    }

    /**
     * Bessel function of the first kind J on the complex plane
     */
    public static Complex besselIFunctionComplex(Complex nu, Complex z) {
        if (DoubleMath.isMathematicalInteger(nu.getReal()) && nu.getReal() < 0 && nu.getImaginary() == 0.0) return new Complex(-1).pow(nu).multiply(besselIFunctionComplex(nu.negate(), z));
        return z.divide(2d).pow(nu).divide(GammaJS.gamma(nu.add(1d)))
                .multiply(HypergeometricJS.hypergeometric0F1(nu.add(1d), z.pow(2d).multiply(-1/4d)));

    }

    /**
     * Bessel function of the second kind Y; integer orders are averaged from nearby orders
     */
    public static Complex besselKFunction(double nu, double z) {
        // The check on z comes first, so a negative z never reaches the order-based branches.
        if (z < 0) {
            return besselKFunctionComplex(new Complex(nu), new Complex(z));
        }
        // This reflection formula is used only when isMathematicalInteger(nu) fails; all other orders are averaged
        // at nu plus and minus 1e-5.
        if (!DoubleMath.isMathematicalInteger(nu)) {
            Complex temp1 = besselIFunction(nu, z);
            double angle = PI * nu;
            return temp1.multiply(cos(angle)).subtract(besselIFunction(-nu, z)).divide(sin(angle));
        }
        // For example, nu = 1 is evaluated at 1.00001 and 0.99999. The result carries an error on
        // the order of that offset. Each shifted order must fail isMathematicalInteger, or this recursion never
        // ends.
        return besselKFunction(nu + 1E-5, z)
                .add(besselKFunction(nu - 1E-5, z)).divide(2d);
   }

    /**
     * Bessel function of the second kind Y on the complex plane
     */
   public static Complex besselKFunctionComplex(Complex nu, Complex z) {
        // This formula is used unless isMathematicalInteger holds for the real part and the imaginary part is
        // exactly 0.0; those orders are averaged from real orders shifted by 1e-5.
        if (!(DoubleMath.isMathematicalInteger(nu.getReal()) && nu.getImaginary() == 0.0)) {
            return nu.multiply(PI).cos().multiply(besselIFunctionComplex(nu, z))
                    .subtract(besselIFunctionComplex(nu.negate(), z)).divide(nu.multiply(PI).sin());
        }
        return besselKFunctionComplex(new Complex(nu.getReal() + 1E-5), z)
                .add(besselKFunctionComplex(new Complex(nu.getReal() - 1E-5), z)).divide(2d);
    }

    /**
     * Modified Bessel function of the second kind K, using the asymptotic expansion for large arguments
     */
    public static Complex besselKAsymptotic(double nu, double z) {
        // The asymptotic branch is tested first, so any z > 5 skips the other branches. Example: z
        // = 10 gives a 2F0 argument of -0.05.
        if (z > 5) {
            return new Complex(sqrt(.5 * PI / z) * exp(-z) * HypergeometricJS.hypergeometric2F0(nu + .5, .5 - nu, -0.5 / z));
        }
        // Because z > 5 was handled above, only negative z arrives here.
        if (z < 0) {
            return besselKAsymptoticComplex(new Complex(nu), new Complex(z));
        }
        // As in besselKFunction, the shifted orders must fail isMathematicalInteger so that the recursion ends
        // after one level.
        if (DoubleMath.isMathematicalInteger(nu)) {
            return besselKAsymptotic(nu + 1E-5, z)
                    .add(besselKAsymptotic(nu - 1E-5, z)).divide(2d);
        }
        Complex temp1 = (besselJFunction(-nu, z)
                .subtract(besselJFunction(nu, z))).multiply(.5*PI);

        return temp1.divide(sin(nu * PI));
    }

    /**
     * Modified Bessel function of the second kind K on the complex plane
     */
    public static Complex besselKAsymptoticComplex(Complex nu, Complex z) {
        // The cutoff of 5 on z.norm() matches the one in besselKAsymptotic.
        if (z.norm() > 5) {
            return new Complex(.5 * PI).divide(z).sqrt().multiply(z.negate().exp())
                    .multiply(HypergeometricJS.hypergeometric2F0(nu.add(.5), nu.negate().add(.5), z.multiply(2d).reciprocal().negate()));
        }
        double re = nu.getReal();
        // Orders are averaged only when the imaginary part is zero; any complex order goes
        // straight to the formula below.
        if (DoubleMath.isMathematicalInteger(re) && F.isZero(nu.getImaginary())) {
            return besselKAsymptoticComplex(new Complex(re + 1E-5), z)
                    .add(besselKAsymptoticComplex(new Complex(re - 1E-5), z)).divide(2d);
        }
        return new Complex(.5 * PI).divide(nu.multiply(PI).sin())
                .multiply(besselJFunctionComplex(nu.negate(), z).subtract(besselJFunctionComplex(nu, z)));
    }

    /**
     * Hankel function of the first kind, J + iY
     */
    public static Complex hankelFirst(double nu, double z) {
        return besselIFunction(nu, z).add(Complex.I.multiply(besselKFunction(nu, z)));
    }
    public static Complex hankelFirstComplex(Complex nu, Complex z) {
        return besselIFunctionComplex(nu, z).add(Complex.I.multiply(besselKFunctionComplex(nu, z)));
    }

    /**
     * Hankel function of the second kind, J - iY
     */
    public static Complex hankelSecond(double nu, double z) {
        return besselIFunction(nu, z).add(Complex.I.multiply(besselKFunction(nu, z).negate()));
    }
    public static Complex hankelSecondComplex(Complex nu, Complex z) {
        return besselIFunctionComplex(nu, z).add(Complex.I.multiply(besselKFunctionComplex(nu, z).negate()));
    }

    /**
     * Spherical Bessel function of the first kind
     */
    public static Complex besselIPrime(double nu, double z) {
        // sqrt(.5 * PI) is about 1.2533; the order is shifted by one half before the Bessel call.
        return besselIFunction(nu + .5, z).multiply(
                new Complex(sqrt(.5 * PI)).divide(new Complex(z).sqrt()));
    }
    public static Complex besselIPrimeComplex(Complex nu, Complex z) {
        return besselIFunctionComplex(nu.add(1/2d), z).multiply(
                z.sqrt().reciprocal().multiply(sqrt(.5 * PI)));
    }

    /**
     * Spherical Bessel function of the second kind
     */
    public static Complex besselKPrime(double nu, double z) {
        return besselKFunction(nu + 1/2d, z).multiply(
                new Complex(sqrt(.5 * PI)).divide(new Complex(z).sqrt()));
    }
    public static Complex besselKPrimeComplex(Complex nu, Complex z) {
        return besselKFunctionComplex(nu.add(.5), z).multiply(
                z.sqrt().reciprocal().multiply(sqrt(.5 * PI)));
    }

}
