/*
 * Evaluates the four Jacobi theta series as truncated sums for a real or complex argument and a
 * nome of modulus below 1, and builds elliptic-function quantities on top of them. The real entry
 * points reduce the argument by multiples of PI and hand negative nomes for indices 1 and 2 to the
 * complex path. The complex path first shifts the argument by multiples of tau and PI, then sums
 * the series. The remaining methods take ratios of theta values at zero and at a scaled argument,
 * with a nome from halfPeriodFirst, or use three roots that halfPeriodRoots derives from g2 and g3
 * by a trigonometric cubic formula.
 */
package org.h.b.b.special;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sin;

import org.hipparchus.complex.Complex;
import org.matheclipse.core.builtin.functions.EllipticIntegralsJS;
import org.matheclipse.core.expression.F;

public class JacobiThetaFunctions {

    /**
     * Fixes the relative tolerance at 1e-10; the same default is used by every recursive call made
     * after argument reduction.
     */
    public static Complex jacobiTheta(int index, double zDouble, double nome){
        double relTol = 1e-10;
        return jacobiThetaWithTolerance(index, zDouble, nome, relTol);
    }

    /**
     * Preconditions: abs(nome) below 1 and index 1 to 4, otherwise ArithmeticException. The
     * tolerance bounds the nome factor of each term, not the whole term.
     */
    public static Complex jacobiThetaWithTolerance(int index, double zDouble, double nome, double relTol){
        if(abs(nome) >= 1) throw new ArithmeticException("Unsupported elliptic nome");
        if(index < 1 || index > 4) throw new ArithmeticException("Undefined Jacobi theta index");

        // With a zero nome only the constant term of each series is left: 0 for indices 1 and 2, 1
        // for indices 3 and 4.
        if (F.isZero(nome)) {
            if (index == 1 || index == 2) return Complex.ZERO;
            if (index == 3 || index == 4) return Complex.ONE;
        }

        // Example: z = 4 gives temp = round(1.273) = 1 and z becomes about 0.858. Theta 1 and 2
        // pick up pow(-1, 1) = -1, while theta 3 and 4 keep their value. The reduced z is at most
        // PI/2 in size, so the recursive call does not reduce again.
        if (abs(zDouble) > PI) {
            double temp = round(zDouble / PI);
            zDouble = zDouble - temp * PI;
            if(index == 1 || index == 2){
                return new Complex(pow(-1, temp))
                    .multiply(jacobiTheta(index, zDouble, nome));
            } else if (index == 3 || index == 4) {
                return jacobiTheta(index, zDouble, nome);
            }
        }

        // sum holds the latest term; each loop runs while the nome factor of the next term exceeds
        // the tolerance.
        double sigma = 0, sum = 1;
        int i;

        switch (index){
            case 1:
                i = 0;
                // pow of a negative nome to the power 1/4 would give NaN, so this case goes to the
                // complex version.
                if (nome < 0) return jacobiThetaComplex(index, new Complex(zDouble), new Complex(nome));
                // Example: nome 0.5 gives exponents 0, 2, 6, 12, 20, 30, 42. Since 0.5^30 is about
                // 9.3e-10 and 0.5^42 is about 2.3e-13, terms i = 0 to 5 are summed.
                while(abs(pow(nome, i * i + i)) > relTol) {
                    sum = pow(-1, i) * pow(nome, i * i + i) * sin((2 * i + 1) * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new Complex(2 * pow(nome, 1/4d) * sigma);
            case 2:
                i = 0;
                if (nome < 0) return jacobiThetaComplex(index, new Complex(zDouble), new Complex(nome));
                while(abs(pow(nome, i * i + i)) > relTol) {
                    sum = pow(nome, i * i + i) * cos((2 * i + 1) * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new Complex(2 * pow(nome, 1/4d) * sigma);
            case 3:
                i = 1;
                // Starts at i = 1 because the i = 0 term is the constant 1 added at the return.
                // Integer exponents keep a negative nome valid here.
                while (abs(pow(nome, i * i)) > relTol) {
                    sum = pow(nome, i * i) * cos(2 * i * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new Complex(1 + 2 * sigma);
            case 4:
                i = 1;
                while (abs(pow(nome, i * i)) > relTol) {
                    // pow(-nome, i * i) makes the terms alternate in sign for odd i.
                    sum = pow(-nome, i * i) * cos(2 * i * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new Complex(1 + 2 * sigma);
            // Not reachable, since the index range is checked on entry.
            default:
                throw new ArithmeticException("Undefined Jacobi theta index");
        }
    }

    public static Complex jacobiThetaComplex(int index, Complex zDouble, Complex nome) {
        double relTol = 1e-10;
        return jacobiThetaComplexWithTolerance(index, zDouble, nome, relTol);
    }

    /**
     * Same preconditions as the real version, with the modulus of the nome.
     */
    public static Complex jacobiThetaComplexWithTolerance(int index, Complex zDouble, Complex nome, double relTol) {
        if(nome.norm() >= 1) throw new ArithmeticException("Unsupported elliptic nome");
        if(index < 1 || index > 4) throw new ArithmeticException("Undefined Jacobi theta index");

        if (F.isZero(nome)) {
            if (index == 1 || index == 2) return Complex.ZERO;
            if (index == 3 || index == 4) return Complex.ONE;
        }

        // compute tau, use that to reduce the variable
        Complex tau = nome.log().divide(Complex.I);

        // Example: z with imaginary part 2.2 and tau with imaginary part 1 gives temp = 2, so z is
        // shifted by 2 tau and then by the nearest multiple of PI. The reducer nome^(-temp^2) *
        // exp(-2 i temp z) and a sign factor per index restore the value. Each recursive result is
        // chopped to relTol with F.chopComplex before it is scaled.
        if (abs(zDouble.getImaginary()) > abs(tau.getImaginary()) || abs(zDouble.getReal()) > PI) {
            long temp = round(zDouble.getImaginary() / tau.getImaginary());
            Complex zRe = zDouble.subtract(tau.multiply(temp));
            long piShift = round(zRe.getReal() / PI);
            zDouble = zRe.subtract(piShift * PI);

            Complex reducer = nome.pow(-temp * temp).multiply(zDouble.multiply(Complex.I)
                    .multiply(-2 * temp).exp());

            if(index == 1){
                return reducer
                        .multiply(F.chopComplex(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .multiply(pow(-1, piShift + temp));
            } else if (index == 2) {
                return reducer
                        .multiply(F.chopComplex(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .multiply(pow(-1, piShift));
            } else if (index == 3) {
                return reducer
                        .multiply(F.chopComplex(jacobiThetaComplex(index, zDouble, nome), relTol));
            } else if (index == 4) {
                return reducer
                        .multiply(F.chopComplex(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .multiply(pow(-1, temp));
            }
        }

        // t holds the latest term and sigma the running sum, matching the real version.
        Complex t = Complex.ONE, sigma = Complex.ZERO;
        int i;

        switch (index){
            case 1:
                i = 0;
                // The loop stops once the modulus of the nome factor of the next term is within
                // the tolerance.
                while (pow(nome.norm(), i * i + i) > relTol) {
                    t = nome.pow(i * i + i).multiply(zDouble
                            .multiply(2 * i + 1).sin())
                            .multiply(pow(-1,i));
                    sigma = sigma.add(t);
                    i = i + 1;
                }
                // nome.pow(.25) uses the principal branch of the complex power, so negative real
                // nomes give a complex factor.
                return nome.pow(.25).multiply(sigma).multiply(2);
            case 2:
                i = 0;
                while (pow(nome.norm(), i * i + i) > relTol) {
                    t = nome.pow(i * i + i).multiply(zDouble
                            .multiply(2 * i + 1).cos());
                    sigma = sigma.add(t);
                    i = i + 1;
                }
                return nome.pow(.25).multiply(sigma).multiply(2);
            case 3:
                i = 1;
                while (pow(nome.norm(), i * i) > relTol) {
                    t = nome.pow(i * i)
                            .multiply(zDouble.multiply(2 * i).cos());
                    sigma = sigma.add(t);
                    i = i + 1;
                }
                // Adds the constant term 1 that the loop, which starts at i = 1, leaves out.
                return sigma.multiply(2d).add(1d);
            case 4:
                i = 1;
                while (pow(nome.norm(), i * i) > relTol) {
                    t = nome.negate().pow(i * i)
                            .multiply(zDouble.multiply(2 * i).cos());
                    sigma = sigma.add(t);
                    i = i + 1;
                }
                return sigma.multiply(2d).add(1d);
            default:
                throw new ArithmeticException("Undefined Jacobi theta index");
        }
    }

    /**
     * Returns exp(-PI * ellipticK(1 - tau) / ellipticK(tau)). Callers pass this as the theta nome,
     * so its modulus must stay below 1 or the theta call throws.
     */
    public static Complex halfPeriodFirst(Complex tau) {
        return EllipticIntegralsJS.ellipticK(tau.negate().add(1d)).multiply(-PI).divide(EllipticIntegralsJS.ellipticK(tau)).exp();
    }

    /**
     * Scales z by 1 / theta3(0)^2, then returns theta3(0)/theta2(0) times theta1(z)/theta4(z), all
     * at the nome from halfPeriodFirst.
     */
    public static Complex weierstrassP(Complex zDouble, Complex tau) {
        Complex omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.divide(jacobiThetaComplex(3, Complex.ZERO, omega1)
                .pow(2d));

        return jacobiThetaComplex(3, Complex.ZERO, omega1)
                .divide(jacobiThetaComplex(2, Complex.ZERO, omega1))
                .multiply(jacobiThetaComplex(1, zDouble, omega1)
                .divide(jacobiThetaComplex(4, zDouble, omega1)));
    }

    /**
     * Maps the roots to tau = (e2 - e3)/(e1 - e3) and beta = e1 - e3, scales z by sqrt(beta), and
     * returns e3 + beta / weierstrassP(...)^2.
     */
    public static Complex weierstrassPFromRoots(Complex zDouble, Complex g2, Complex g3) {
        Complex[] roots = halfPeriodRoots(g2, g3);

        Complex e1 = roots[0], e2 = roots[1], e3 = roots[2];

        Complex tau = e2.subtract(e3).divide(e1.subtract(e3));
        Complex beta = e1.subtract(e3);
        return e3.add(beta.multiply(weierstrassP(zDouble
                .multiply(beta.sqrt()), tau).pow(-2d)));
    }

    /**
     * Same scaling of z as weierstrassP, with the ratio theta4(0)/theta2(0) times
     * theta2(z)/theta4(z).
     */
    public static Complex weierstrassPPrime(Complex zDouble, Complex tau) {
        Complex omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.divide(jacobiThetaComplex(3, Complex.ZERO, omega1)
                .pow(2d));

        return jacobiThetaComplex(4, Complex.ZERO, omega1)
                .divide(jacobiThetaComplex(2, Complex.ZERO, omega1))
                .multiply(jacobiThetaComplex(2, zDouble, omega1)
                .divide(jacobiThetaComplex(4, zDouble, omega1)));
    }

    /**
     * Uses the same tau, beta and scaled z as weierstrassPFromRoots, and multiplies beta^1.5, the
     * three theta ratios (the last to the power -3) and -2.
     */
    public static Complex weierstrassZeta(Complex zDouble, Complex g2, Complex g3) {
        Complex[] roots = halfPeriodRoots(g2, g3);

        Complex e1 = roots[0], e2 = roots[1], e3 = roots[2];

        Complex tau = e2.subtract(e3).divide(e1.subtract(e3));
        Complex beta = e1.subtract(e3);
        zDouble = zDouble.multiply(beta.sqrt());

        return beta.pow(1.5).multiply(weierstrassPPrime(zDouble, tau))
                .multiply(weierstrassPSecond(zDouble, tau))
                .multiply(weierstrassP(zDouble, tau).pow(-3d))
                .multiply(-2);
    }

    /**
     * Same scaling of z, with the ratio theta4(0)/theta3(0) times theta3(z)/theta4(z).
     */
    public static Complex weierstrassPSecond(Complex zDouble, Complex tau) {
        Complex omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.divide(jacobiThetaComplex(3, Complex.ZERO, omega1)
                .pow(2d));

        return jacobiThetaComplex(4, Complex.ZERO, omega1)
                .divide(jacobiThetaComplex(3, Complex.ZERO, omega1))
                .multiply(jacobiThetaComplex(3, zDouble, omega1)
                .divide(jacobiThetaComplex(4, zDouble, omega1)));
    }

    /**
     * Returns carlsonRF of z - e1, z - e2 and z - e3, using the roots from halfPeriodRoots.
     */
    public static Complex weierstrassSigma(Complex zDouble, Complex g2, Complex g3) {
        Complex[] roots = halfPeriodRoots(g2, g3);

        Complex e1 = roots[0], e2 = roots[1], e3 = roots[2];

        Complex w1 = zDouble.subtract(e1);
        Complex w2 = zDouble.subtract(e2);
        Complex w3 = zDouble.subtract(e3);

        return EllipticIntegralsJS.carlsonRF(w1, w2, w3);
    }

    /**
     * Computes theta = acos(g3 * g2^-1.5 * 3 * sqrt(3) / 2) / 3 and returns 2 / sqrt(3) * sqrt(g2)
     * * cos(theta - 2 PI shift / 3). For shifts 0, 1 and 2 this gives three roots spaced by 2 PI /
     * 3 in angle.
     */
    private static Complex cubicRootShift(Complex g2, Complex g3, int shift){
        Complex order3 = g2.sqrt();
        Complex constantTerm = (g3.multiply(g2.pow(-1.5)))
                .multiply(sqrt3Times3Over2())
                .acos()
                .divide(3d);
        // shift k selects the root cos(theta - 2 pi k / 3)
        return order3.multiply(constantTerm.subtract(shift * 2 * PI / 3d)
                .cos())
                .multiply(2/Math.sqrt(3d));
    }

    private static double sqrt3Times3Over2() {
        return Math.sqrt(3d) * 3d / 2d;
    }

    /**
     * Returns the roots in shift order 0, 1, 2. Callers depend on this order for e1, e2 and e3.
     */
    public static Complex[] halfPeriodRoots(Complex g2, Complex g3) {
        // Both invariants are divided by 4 before the roots are extracted.
        Complex newg2 = g2.divide(4d);
        Complex newg3 = g3.divide(4d);

        Complex e1 = cubicRootShift(newg2, newg3, 0);
        Complex e2 = cubicRootShift(newg2, newg3, 1);
        Complex e3 = cubicRootShift(newg2, newg3, 2);

        return new Complex[] {e1, e2, e3};
    }

    /**
     * Returns weierstrassSigma evaluated at the first and third roots, in that order.
     */
    public static Complex[] quasiPeriods(Complex g2, Complex g3) {
        Complex[] roots = halfPeriodRoots(g2, g3);

        Complex e1 = roots[0], e3 = roots[2];

        Complex eta1 = weierstrassSigma(e1, g2, g3);
        Complex eta3 = weierstrassSigma(e3, g2, g3);

        return new Complex[] {eta1, eta3};
    }

    public static Complex[] ellipticInvariants(Complex omega1, Complex omega2) {
        Complex w1, w2;
        // The getImaginary()/getReal() ratios decide which period becomes w1. A NaN ratio, for example from 0/0,
        // makes the comparison false, so the else branch is taken.
        if(omega2.getImaginary() / omega2.getReal() < omega1.getImaginary() / omega1.getReal()) {
            w1 = omega1;
            w2 = omega2;
        } else {
            w1 = omega2;
            w2 = omega1;
        }
        // lambda is the period ratio, and PI * lambda plays the role of tau for the nome exp(i PI
        // lambda).
        Complex lambda = w1.divide(w2);
        boolean sign = false;

        // Conjugating lambda makes its imaginary part non-negative, so the nome has modulus at
        // most 1. A real lambda gives modulus exactly 1, and the theta call then throws. Both
        // invariants are conjugated back at the end.
        if(lambda.getImaginary() < 0){
            lambda = lambda.conjugate();
            sign = true;
        }
        Complex nome = Complex.I.multiply(PI).multiply(lambda).exp();

        Complex theta2 = jacobiThetaComplex(2, Complex.ZERO, nome);
        Complex theta3 = jacobiThetaComplex(3, Complex.ZERO, nome);


        // g2 = (2 w2)^-4 * (8/6) PI^4 * (theta2^8 - theta2^4 theta3^4 + theta3^8), with the theta
        // values taken at zero.
        Complex g2 = w2.multiply(2).pow(-4d)
                .multiply(theta2.pow(8d)
                        .add(theta2.pow(4d)
                                .multiply(theta3.pow(4d)).negate())
                        .add(theta3.pow(8d))
                ).multiply(8/6d * pow(PI, 4));

        // g3 = (2 w2)^-6 * (16/54) PI^6 * (theta2^12 - 1.5 theta2^8 theta3^4 - 1.5 theta2^4
        // theta3^8 + theta3^12).
        Complex g3 = w2.multiply(2).pow(-6d)
                .multiply(16/54d * pow(PI, 6))
                .multiply(theta2.pow(12d)
                    .add(theta2.pow(8d).multiply(theta3.pow(4d)).multiply(-3/2d))
                    .add(theta2.pow(4d).multiply(theta3.pow(8d)).multiply(-3/2d))
                        .add(theta3.pow(12d)));

        if(sign) {
            g2 = g2.conjugate();
            g3 = g3.conjugate();
        }

        return new Complex[] {g2, g3};
    }
}
