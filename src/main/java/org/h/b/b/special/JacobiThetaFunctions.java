package org.h.b.b.special;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sin;

import org.d.b.a_2;
import org.symbolic.core.expression.ExpressionFactory;

/**
 * Jacobi theta functions summed from their nome series; the nome must satisfy |nome| < 1.
 */
public class JacobiThetaFunctions {

    public static a_2 jacobiTheta(int index, double zDouble, double nome){
        // The tolerance is compared against the size of a single series term, not against the
        // running sum.
        double relTol = 1e-10;
        return jacobiThetaWithTolerance(index, zDouble, nome, relTol);
    }

    public static a_2 jacobiThetaWithTolerance(int index, double zDouble, double nome, double relTol){
        // For |nome| >= 1 the terms nome^(i*i) never shrink, so the summation loops would not
        // stop.
        if(abs(nome) >= 1) throw new ArithmeticException("Unsupported elliptic nome");
        if(index < 1 || index > 4) throw new ArithmeticException("Undefined Jacobi theta index");

        // At nome = 0 theta 1 and 2 vanish, because of the pow(nome, 1/4) factor, and theta 3 and
        // 4 reduce to the constant term.
        if (ExpressionFactory.isZero(nome)) {
            if (index == 1 || index == 2) return a_2.e;
            if (index == 3 || index == 4) return a_2.d;
        }

        // Example: z = 7 gives round(7 / PI) = 2 and a reduced z of about 0.717. For theta 1 and 2
        // the shift adds a factor of (-1)^2. The reduced z has |z| <= PI/2, so the recursive call
        // does not reduce again.
        if (abs(zDouble) > PI) {
            double temp = round(zDouble / PI);
            zDouble = zDouble - temp * PI;
            if(index == 1 || index == 2){
                return new a_2(pow(-1, temp))
                    .c(jacobiTheta(index, zDouble, nome));
            } else if (index == 3 || index == 4) {
                return jacobiTheta(index, zDouble, nome);
            }
        }

        // sum starts at 1 so each loop body runs at least once.
        double sigma = 0, sum = 1;
        int i;

        switch (index){
            case 1:
                i = 0;
                // A negative nome goes to the complex path, because pow(nome, 1/4) would be NaN.
                if (nome < 0) return jacobiThetaComplex(index, new a_2(zDouble), new a_2(nome));
                while(abs(sum) > relTol) {
                    sum = pow(-1, i) * pow(nome, i * i + i) * sin((2 * i + 1) * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new a_2(2 * pow(nome, 1/4d) * sigma);
            case 2:
                i = 0;
                if (nome < 0) return jacobiThetaComplex(index, new a_2(zDouble), new a_2(nome));
                while(abs(sum) > relTol) {
                    sum = pow(nome, i * i + i) * cos((2 * i + 1) * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new a_2(2 * pow(nome, 1/4d) * sigma);
            case 3:
                // Summation starts at i = 1 because the i = 0 term is the leading 1 in 1 + 2 *
                // sigma.
                i = 1;
                while (abs(sum) > relTol) {
                    sum = pow(nome, i * i) * cos(2 * i * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new a_2(1 + 2 * sigma);
            case 4:
                i = 1;
                while (abs(sum) > relTol) {
                    // pow(-nome, i*i) makes the terms alternate in sign for odd i.
                    sum = pow(-nome, i * i) * cos(2 * i * zDouble);
                    sigma = sigma + sum;
                    i = i + 1;
                }
                return new a_2(1 + 2 * sigma);
            default:
                throw new ArithmeticException("Undefined Jacobi theta index");
        }
    }

    public static a_2 jacobiThetaComplex(int index, a_2 zDouble, a_2 nome) {
        double relTol = 1e-10;
        return jacobiThetaComplexWithTolerance(index, zDouble, nome, relTol);
    }

    public static a_2 jacobiThetaComplexWithTolerance(int index, a_2 zDouble, a_2 nome, double relTol) {
        if(nome.a() >= 1) throw new ArithmeticException("Unsupported elliptic nome");
        if(index < 1 || index > 4) throw new ArithmeticException("Undefined Jacobi theta index");

        if (ExpressionFactory.isZeroComplex(nome)) {
            if (index == 1 || index == 2) return a_2.e;
            if (index == 3 || index == 4) return a_2.d;
        }

        // compute tau, use that to reduce the variable
        a_2 tau = nome.o().d(a_2.a);

        // Arguments outside the base strip are shifted by integer multiples of tau and of PI; the
        // sign factors below depend on the theta index.
        if (abs(zDouble.f()) > abs(tau.f()) || abs(zDouble.g()) > PI) {
            long temp = round(zDouble.f() / tau.f());
            a_2 zRe = zDouble.b(tau.d(temp));
            long piShift = round(zRe.g() / PI);
            zDouble = zRe.e(piShift * PI);

            a_2 reducer = nome.f(-temp * temp).c(zDouble.c(a_2.a)
                    .d(-2 * temp).n());

            if(index == 1){
                return reducer
                        .c(ExpressionFactory.chop(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .d(pow(-1, piShift + temp));
            } else if (index == 2) {
                return reducer
                        .c(ExpressionFactory.chop(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .d(pow(-1, piShift));
            } else if (index == 3) {
                return reducer
                        .c(ExpressionFactory.chop(jacobiThetaComplex(index, zDouble, nome), relTol));
            } else if (index == 4) {
                return reducer
                        .c(ExpressionFactory.chop(jacobiThetaComplex(index, zDouble, nome), relTol))
                        .d(pow(-1, temp));
            }
        }

        a_2 t = a_2.d, sigma = a_2.e;
        int i;

        switch (index){
            case 1:
                i = 0;
                // The loop stops only when both components of the latest term are within the
                // tolerance.
                while (Math.abs(t.g()) > relTol || Math.abs(t.f()) > relTol) {
                    t = nome.f(i * i + i).c(zDouble
                            .a(2 * i + 1).p())
                            .d(pow(-1,i));
                    sigma = sigma.a(t);
                    i = i + 1;
                }
                return nome.f(.25).c(sigma).a(2);
            case 2:
                i = 0;
                while (Math.abs(t.g()) > relTol || Math.abs(t.f()) > relTol) {
                    t = nome.f(i * i + i).c(zDouble
                            .a(2 * i + 1).l());
                    sigma = sigma.a(t);
                    i = i + 1;
                }
                return nome.f(.25).c(sigma).a(2);
            case 3:
                i = 1;
                // Example: the first term added is for i = 1, with power nome^1.
                while (Math.abs(t.g()) > relTol || Math.abs(t.f()) > relTol) {
                    t = nome.f(i * i)
                            .c(zDouble.a(2 * i).l());
                    sigma = sigma.a(t);
                    i = i + 1;
                }
                return sigma.d(2d).b(1d);
            case 4:
                i = 1;
                while (Math.abs(t.g()) > relTol || Math.abs(t.f()) > relTol) {
                    t = nome.b().f(i * i)
                            .c(zDouble.a(2 * i).l());
                    sigma = sigma.a(t);
                    i = i + 1;
                }
                return sigma.d(2d).b(1d);
            default:
                throw new ArithmeticException("Undefined Jacobi theta index");
        }
    }

    public static a_2 halfPeriodFirst(a_2 tau) {
        return EllipticHelpers.ellipticK(tau.b().b(1d)).d(-PI).d(EllipticHelpers.ellipticK(tau)).n();
    }

    public static a_2 weierstrassP(a_2 zDouble, a_2 tau) {
        a_2 omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.d(jacobiThetaComplex(3, a_2.e, omega1)
                .f(2d));

        return jacobiThetaComplex(3, a_2.e, omega1)
                .d(jacobiThetaComplex(2, a_2.e, omega1))
                .c(jacobiThetaComplex(1, zDouble, omega1)
                .d(jacobiThetaComplex(4, zDouble, omega1)));
    }

    public static a_2 weierstrassPFromRoots(a_2 zDouble, a_2 g2, a_2 g3) {
        a_2[] roots = halfPeriodRoots(g2, g3);

        a_2 e1 = roots[0], e2 = roots[1], e3 = roots[2];

        a_2 tau = e2.b(e3).d(e1.b(e3));
        a_2 beta = e1.b(e3);
        return e3.a(beta.c(weierstrassP(zDouble
                .c(beta.r()), tau).f(-2d)));
    }

    public static a_2 weierstrassPPrime(a_2 zDouble, a_2 tau) {
        a_2 omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.d(jacobiThetaComplex(3, a_2.e, omega1)
                .f(2d));

        return jacobiThetaComplex(4, a_2.e, omega1)
                .d(jacobiThetaComplex(2, a_2.e, omega1))
                .c(jacobiThetaComplex(2, zDouble, omega1)
                .d(jacobiThetaComplex(4, zDouble, omega1)));
    }

    public static a_2 weierstrassZeta(a_2 zDouble, a_2 g2, a_2 g3) {
        a_2[] roots = halfPeriodRoots(g2, g3);

        a_2 e1 = roots[0], e2 = roots[1], e3 = roots[2];

        a_2 tau = e2.b(e3).d(e1.b(e3));
        a_2 beta = e1.b(e3);
        zDouble = zDouble.c(beta.r());

        return beta.f(1.5).c(weierstrassPPrime(zDouble, tau))
                .c(weierstrassPSecond(zDouble, tau))
                .c(weierstrassP(zDouble, tau).f(-3d))
                .a(-2);
    }

    public static a_2 weierstrassPSecond(a_2 zDouble, a_2 tau) {
        a_2 omega1 = halfPeriodFirst(tau);

        zDouble = zDouble.d(jacobiThetaComplex(3, a_2.e, omega1)
                .f(2d));

        return jacobiThetaComplex(4, a_2.e, omega1)
                .d(jacobiThetaComplex(3, a_2.e, omega1))
                .c(jacobiThetaComplex(3, zDouble, omega1)
                .d(jacobiThetaComplex(4, zDouble, omega1)));
    }

    public static a_2 weierstrassSigma(a_2 zDouble, a_2 g2, a_2 g3) {
        a_2[] roots = halfPeriodRoots(g2, g3);

        a_2 e1 = roots[0], e2 = roots[1], e3 = roots[2];

        a_2 w1 = zDouble.b(e1);
        a_2 w2 = zDouble.b(e2);
        a_2 w3 = zDouble.b(e3);

        return EllipticHelpers.carlsonRF(w1, w2, w3);
    }

    /**
     * Called with shifts 0, 1 and 2 to produce the three roots; a shift of k adds 2*PI*k/3 to the
     * angle, which is about 2.0944 for k = 1.
     */
    private static a_2 cubicRootShift(a_2 g2, a_2 g3, int shift){
        a_2 order3 = g2.r();
        a_2 constantTerm = (g3.c(g2.f(-1.5)))
                .d(sqrt3Times3Over2())
                .j()
                .c(3d);
        // shift k selects the root cos(theta - 2 pi k / 3)
        return order3.c(constantTerm.e(shift * 2 * PI / 3d)
                .l())
                .d(2/Math.sqrt(3d));
    }

    /**
     * sqrt(3) * 3/2 is about 2.598.
     */
    private static double sqrt3Times3Over2() {
        return Math.sqrt(3d) * 3d / 2d;
    }

    public static a_2[] halfPeriodRoots(a_2 g2, a_2 g3) {
        // Both invariants are multiplied by 4 before the roots are extracted.
        a_2 newg2 = g2.c(4d);
        a_2 newg3 = g3.c(4d);

        a_2 e1 = cubicRootShift(newg2, newg3, 0);
        a_2 e2 = cubicRootShift(newg2, newg3, 1);
        a_2 e3 = cubicRootShift(newg2, newg3, 2);

        return new a_2[] {e1, e2, e3};
    }

    public static a_2[] quasiPeriods(a_2 g2, a_2 g3) {
        a_2[] roots = halfPeriodRoots(g2, g3);

        a_2 e1 = roots[0], e3 = roots[2];

        a_2 eta1 = weierstrassSigma(e1, g2, g3);
        a_2 eta3 = weierstrassSigma(e3, g2, g3);

        return new a_2[] {eta1, eta3};
    }

    public static a_2[] ellipticInvariants(a_2 omega1, a_2 omega2) {
        a_2 w1, w2;
        // The f()/g() ratios decide which period becomes w1. A NaN ratio, for example from 0/0,
        // makes the comparison false, so the else branch is taken.
        if(omega2.f() / omega2.g() < omega1.f() / omega1.g()) {
            w1 = omega1;
            w2 = omega2;
        } else {
            w1 = omega2;
            w2 = omega1;
        }
        a_2 lambda = w1.d(w2);
        boolean sign = false;

        // The sign flip is recorded here so that g2 and g3 can be flipped back at the end.
        if(lambda.f() < 0){
            lambda = lambda.e();
            sign = true;
        }
        a_2 nome = a_2.a.d(PI).c(lambda).n();

        a_2 theta2 = jacobiThetaComplex(2, a_2.e, nome);
        a_2 theta3 = jacobiThetaComplex(3, a_2.e, nome);


        // The constant 8/6 * PI^4 is about 129.88.
        a_2 g2 = w2.a(2).f(-4d)
                .c(theta2.f(8d)
                        .a(theta2.f(4d)
                                .c(theta3.f(4d)).b())
                        .a(theta3.f(8d))
                ).d(8/6d * pow(PI, 4));

        // The constant 16/54 * PI^6 is about 284.86.
        a_2 g3 = w2.a(2).f(-6d)
                .d(16/54d * pow(PI, 6))
                .c(theta2.f(12d)
                    .a(theta2.f(8d).c(theta3.f(4d)).d(-3/2d))
                    .a(theta2.f(4d).c(theta3.f(8d)).d(-3/2d))
                        .a(theta3.f(12d)));

        if(sign) {
            g2 = g2.e();
            g3 = g3.e();
        }

        return new a_2[] {g2, g3};
    }
}
