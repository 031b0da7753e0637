// Adapts Symja's real org.matheclipse.core.expression.F (and the built-in symbols of S) under the name the code uses (org.h.b.f.ae).
package org.h.b.f;

import org.h.b.e.c_2;
import org.h.b.l.ab;
import org.h.b.l.ad;
import org.h.b.l.ax;
import org.h.b.l.y;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;

/**
 * Maps the app's names for Symja's built-in symbols, pattern symbols and small constants onto the
 * real ones. It builds each expression by unwrapping every y argument, calling the matching F
 * factory, and wrapping the result in the adapter of its kind.
 */
public class ae {
    public static final ax All = sym(S.All);
    public static final ax Apart = sym(S.Apart);
    public static final ax BinomialDistribution = sym(S.BinomialDistribution);
    public static final ax Cancel = sym(S.Cancel);
    public static final ax CharacteristicPolynomial = sym(S.CharacteristicPolynomial);
    public static final ax ChiSquareDistribution = sym(S.ChiSquareDistribution);
    public static final ax ConjugateTranspose = sym(S.ConjugateTranspose);
    public static final ax ContinuedFraction = sym(S.ContinuedFraction);
    public static final ax Correlation = sym(S.Correlation);
    public static final ax Det = sym(S.Det);
    public static final ax DiagonalMatrix = sym(S.DiagonalMatrix);
    public static final ax Dimensions = sym(S.Dimensions);
    public static final ax Discriminant = sym(S.Discriminant);
    public static final ax Divisors = sym(S.Divisors);
    public static final ax E = sym(S.E);
    public static final ax Eigenvalues = sym(S.Eigenvalues);
    public static final ax Eigenvectors = sym(S.Eigenvectors);
    public static final ax Expand = sym(S.Expand);
    public static final ax ExpandAll = sym(S.ExpandAll);
    public static final ax FRatioDistribution = sym(S.FRatioDistribution);
    public static final ax Factor = sym(S.Factor);
    public static final ax FactorSquareFree = sym(S.FactorSquareFree);
    public static final ax FactorTerms = sym(S.FactorTerms);
    public static final ax Flatten = sym(S.Flatten);
    public static final ax For = sym(S.For);
    public static final ax FromPolarCoordinates = sym(S.FromPolarCoordinates);
    public static final ax FullSimplify = sym(S.FullSimplify);
    public static final ax FunctionExpand = sym(S.FunctionExpand);
    public static final ax GeometricDistribution = sym(S.GeometricDistribution);
    public static final ax HoldAll = sym(S.HoldAll);
    public static final ax I = sym(S.I);
    public static final ax IntegerDigits = sym(S.IntegerDigits);
    public static final ax IntegerLength = sym(S.IntegerLength);
    public static final ax Integrate = sym(S.Integrate);
    public static final ax Inverse = sym(S.Inverse);
    public static final ax InverseCDF = sym(S.InverseCDF);
    public static final ax LUDecomposition = sym(S.LUDecomposition);
    public static final ax MatrixQ = sym(S.MatrixQ);
    public static final ax MatrixRank = sym(S.MatrixRank);
    public static final ax Mean = sym(S.Mean);
    public static final ax Median = sym(S.Median);
    public static final ax Method = sym(S.Method);
    public static final ax NIntegrate = sym(S.NIntegrate);
    public static final ax Norm = sym(S.Norm);
    public static final ax Normalize = sym(S.Normalize);
    public static final ax Pi = sym(S.Pi);
    public static final ax PoissonDistribution = sym(S.PoissonDistribution);
    public static final ax PseudoInverse = sym(S.PseudoInverse);
    public static final ax QRDecomposition = sym(S.QRDecomposition);
    public static final ax RandomInteger = sym(S.RandomInteger);
    public static final ax RandomReal = sym(S.RandomReal);
    public static final ax RandomSample = sym(S.RandomSample);
    public static final ax Round = sym(S.Round);
    public static final ax RowReduce = sym(S.RowReduce);
    public static final ax Simplify = sym(S.Simplify);
    public static final ax SingularValueDecomposition = sym(S.SingularValueDecomposition);
    public static final ax Sort = sym(S.Sort);
    public static final ax SquareMatrixQ = sym(S.SquareMatrixQ);
    public static final ax StandardDeviation = sym(S.StandardDeviation);
    public static final ax ToPolarCoordinates = sym(S.ToPolarCoordinates);
    public static final ax Together = sym(S.Together);
    public static final ax Total = sym(S.Total);
    public static final ax Tr = sym(S.Tr);
    public static final ax Transpose = sym(S.Transpose);
    public static final ax True = sym(S.True);
    public static final ax Variables = sym(S.Variables);
    public static final ax Variance = sym(S.Variance);
    public static final ax VectorAngle = sym(S.VectorAngle);
    public static final ax VectorQ = sym(S.VectorQ);

    public static final ax x_3 = sym(S.x);
    public static final ax y_2 = sym(S.y);
    public static final ax k_3 = sym(S.k);
    public static final ax m_3 = sym(S.m);
    public static final ax n_2 = sym(S.n);
    public static final y x_ = y.wrap(F.x_);
    public static final y y_ = y.wrap(F.y_);
    public static final y k_ = y.wrap(F.k_);
    public static final y m_ = y.wrap(F.m_);
    public static final y n_ = y.wrap(F.n_);

    public static final ad C0 = (ad) y.wrap(F.C0);
    public static final ad C1 = (ad) y.wrap(F.C1);
    public static final ad C2 = (ad) y.wrap(F.C2);
    public static final ad C3 = (ad) y.wrap(F.C3);
    public static final ad C4 = (ad) y.wrap(F.C4);
    public static final ad CN1 = (ad) y.wrap(F.CN1);
    public static final ab C1D2 = (ab) y.wrap(F.C1D2);
    public static final org.h.b.l.c_2 NIL = ast(F.NIL);

    private static ax sym(ISymbol symbol) {
        return (ax) y.wrap(symbol);
    }

    private static org.h.b.l.c_2 ast(IExpr expr) {
        return (org.h.b.l.c_2) y.wrap(expr);
    }

    private static IExpr u(y value) {
        return value == null ? null : value.unwrap();
    }

    private static IExpr[] u(y[] values) {
        IExpr[] exprs = new IExpr[values.length];
        for (int i = 0; i < values.length; i++) {
            exprs[i] = u(values[i]);
        }
        return exprs;
    }

    public static void a() throws InterruptedException {
        F.initSymbols();
    }

    /** A symbol of the app's own, made in the symbol table that every adapter engine shares. */
    public static ax a(String name, int id) {
        // The id argument is ignored in this stub, so the name alone picks the symbol, the same
        // one g gives for that name.
        return (ax) y.wrap(F.symbol(name, c_2.home()));
    }

    public static ax g(String name) {
        return (ax) y.wrap(F.symbol(name, c_2.home()));
    }

    public static org.h.b.l.c_2 a(y head, y... args) {
        return ast(F.function(u(head), u(args)));
    }

    public static org.h.b.l.c_2 a(y a, y b) {
        return ast(F.And(u(a), u(b)));
    }

    public static org.h.b.l.c_2 a(ax data, ax model, y params, ax variable) {
        return ast(F.FindFit(u(data), u(model), u(params), u(variable)));
    }

    public static ad b(long value) {
        return (ad) y.wrap(F.ZZ(value));
    }

    public static ad f(int value) {
        return (ad) y.wrap(F.ZZ(value));
    }

    public static ab b(long numerator, long denominator) {
        return (ab) y.wrap(F.QQ(numerator, denominator));
    }

    public static org.h.b.l.c_2 b(ax symbol, int[] sizes) {
        return (org.h.b.l.c_2) y.wrap(F.IInit((ISymbol) u(symbol), sizes));
    }

    public static org.h.b.l.c_2 b(y head, y a0, y a1) {
        return ast(F.binaryAST2(u(head), u(a0), u(a1)));
    }

    public static org.h.b.l.c_2 b(y head, y a0, y a1, y a2, y a3) {
        return ast(F.quaternary(u(head), u(a0), u(a1), u(a2), u(a3)));
    }

    public static org.h.b.l.c_2 bM(y head, y a0) {
        return ast(F.unaryAST1(u(head), u(a0)));
    }

    public static org.h.b.l.c_2 t(y head) {
        return ast(F.headAST0(u(head)));
    }

    public static y e(double value) {
        return y.wrap(F.num(value));
    }

    public static boolean d(double value) {
        return F.isZero(value);
    }

    public static org.h.b.l.c_2 h() {
        return ast(F.ListAlloc());
    }

    public static org.h.b.l.c_2 h(y... args) {
        return ast(F.List(u(args)));
    }

    public static org.h.b.l.c_2 c(y... args) {
        return ast(F.Clear(u(args)));
    }

    public static org.h.b.l.c_2 d(y... args) {
        return ast(F.CompoundExpression(u(args)));
    }

    public static org.h.b.l.c_2 k(y... args) {
        return ast(F.Part(u(args)));
    }

    public static org.h.b.l.c_2 n(y... args) {
        return ast(F.Span(u(args)));
    }

    public static org.h.b.l.c_2 p(y... args) {
        return ast(F.Times(u(args)));
    }

    public static y O(y expr, y from, y to) {
        return y.wrap(F.subst(u(expr), u(from), u(to)));
    }

    public static org.h.b.l.c_2 s(y condition, y then, y otherwise) {
        return ast(F.If(u(condition), u(then), u(otherwise)));
    }

    public static org.h.b.l.c_2 as(y lhs, y rhs) {
        return ast(F.ISetDelayed(u(lhs), u(rhs)));
    }

    public static org.h.b.l.c_2 bx(y lhs, y rhs) {
        return ast(F.Set(u(lhs), u(rhs)));
    }

    public static org.h.b.l.c_2 bs(y lhs, y rhs) {
        return ast(F.Rule(u(lhs), u(rhs)));
    }

    public static org.h.b.l.c_2 i(y vars, y body) {
        return ast(F.Block(u(vars), u(body)));
    }

    public static y bz(y x) {
        return y.wrap(F.Negate(u(x)));
    }

    public static org.h.b.l.c_2 c(y x) {
        return ast(F.Abs(x.unwrap()));
    }

    public static org.h.b.l.c_2 g(y x) {
        return ast(F.ArcCos(x.unwrap()));
    }

    public static org.h.b.l.c_2 i(y x) {
        return ast(F.ArcCot(x.unwrap()));
    }

    public static org.h.b.l.c_2 k(y x) {
        return ast(F.ArcCsc(x.unwrap()));
    }

    public static org.h.b.l.c_2 m(y x) {
        return ast(F.ArcSec(x.unwrap()));
    }

    public static org.h.b.l.c_2 o(y x) {
        return ast(F.ArcSin(x.unwrap()));
    }

    public static org.h.b.l.c_2 q(y x) {
        return ast(F.ArcTan(x.unwrap()));
    }

    public static org.h.b.l.c_2 s(y x) {
        return ast(F.Arg(x.unwrap()));
    }

    public static org.h.b.l.c_2 J(y x) {
        return ast(F.Cos(x.unwrap()));
    }

    public static org.h.b.l.c_2 N(y x) {
        return ast(F.Cot(x.unwrap()));
    }

    public static org.h.b.l.c_2 P(y x) {
        return ast(F.Csc(x.unwrap()));
    }

    public static org.h.b.l.c_2 U(y x) {
        return ast(F.Dimensions(x.unwrap()));
    }

    public static org.h.b.l.c_2 ap(y x) {
        return ast(F.ExpandAll(x.unwrap()));
    }

    public static org.h.b.l.c_2 at(y x) {
        return ast(F.Factorial(x.unwrap()));
    }

    public static org.h.b.l.c_2 aA(y x) {
        return ast(F.Flatten(x.unwrap()));
    }

    public static org.h.b.l.c_2 aB(y x) {
        return ast(F.Floor(x.unwrap()));
    }

    public static org.h.b.l.c_2 bf(y x) {
        return ast(F.Last(x.unwrap()));
    }

    public static org.h.b.l.c_2 bh(y x) {
        return ast(F.Length(x.unwrap()));
    }

    public static org.h.b.l.c_2 bq(y x) {
        return ast(F.Max(x.unwrap()));
    }

    public static org.h.b.l.c_2 br(y x) {
        return ast(F.Mean(x.unwrap()));
    }

    public static org.h.b.l.c_2 bt(y x) {
        return ast(F.Median(x.unwrap()));
    }

    public static org.h.b.l.c_2 bu(y x) {
        return ast(F.Min(x.unwrap()));
    }

    public static org.h.b.l.c_2 by(y x) {
        return ast(F.N(x.unwrap()));
    }

    public static org.h.b.l.c_2 bB(y x) {
        return ast(F.Norm(x.unwrap()));
    }

    public static org.h.b.l.c_2 bG(y x) {
        return ast(F.NumberQ(x.unwrap()));
    }

    public static org.h.b.l.c_2 cg(y x) {
        return ast(F.Sec(x.unwrap()));
    }

    public static org.h.b.l.c_2 cm(y x) {
        return ast(F.Sin(x.unwrap()));
    }

    public static org.h.b.l.c_2 ct(y x) {
        return ast(F.Sqr(x.unwrap()));
    }

    public static org.h.b.l.c_2 cu(y x) {
        return ast(F.Sqrt(x.unwrap()));
    }

    public static org.h.b.l.c_2 cv(y x) {
        return ast(F.StandardDeviation(x.unwrap()));
    }

    public static org.h.b.l.c_2 cA(y x) {
        return ast(F.Tan(x.unwrap()));
    }

    public static org.h.b.l.c_2 cF(y x) {
        return ast(F.Total(x.unwrap()));
    }

    public static org.h.b.l.c_2 f(y x, y b) {
        return ast(F.ArcTan(x.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 l(y distribution, y x) {
        return ast(F.CDF(distribution.unwrap(), x.unwrap()));
    }

    public static org.h.b.l.c_2 x(y a, y b) {
        return ast(F.Cross(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 E(y a, y b) {
        return ast(F.Dot(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 K(y a, y b) {
        return ast(F.Equal(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 an(y f, y x) {
        return ast(F.Integrate(f.unwrap(), x.unwrap()));
    }

    public static org.h.b.l.c_2 at(y a, y b) {
        return ast(F.Join(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 aB(y matrix, y vector) {
        return ast(F.LinearSolve(matrix.unwrap(), vector.unwrap()));
    }

    public static org.h.b.l.c_2 aR(y mean, y deviation) {
        return ast(F.NormalDistribution(mean.unwrap(), deviation.unwrap()));
    }

    public static org.h.b.l.c_2 aZ(y a, y b) {
        return ast(F.Plus(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 bD(y x, y n) {
        return ast(F.Surd(x.unwrap(), n.unwrap()));
    }

    public static org.h.b.l.c_2 bG(y a, y b) {
        return ast(F.Subtract(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 bH(y expr, y range) {
        return ast(F.Sum(expr.unwrap(), range.unwrap()));
    }

    public static org.h.b.l.c_2 bJ(y list, y n) {
        return ast(F.Take(list.unwrap(), n.unwrap()));
    }

    public static org.h.b.l.c_2 bK(y a, y b) {
        return ast(F.Times(a.unwrap(), b.unwrap()));
    }

    public static org.h.b.l.c_2 bg(y base, y exponent) {
        return ast(F.Power(base.unwrap(), exponent.unwrap()));
    }

    public static org.h.b.l.c_2 bp(y expr, y rules) {
        return ast(F.ReplaceAll(expr.unwrap(), rules.unwrap()));
    }

    public static org.h.b.l.c_2 bz(y equations, y variables) {
        return ast(F.Solve(equations.unwrap(), variables.unwrap()));
    }
}
