/*
 * Holds rule definitions as source strings. defaultRules bundles seven of them into a new list on
 * each call, so a caller may change its list without affecting later calls.
 */
package casio.engine.rules;

import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.nio.Buffer;
import java.util.ArrayList;

public class MathRules {
    protected CharArrayWriter writer;
    protected BufferedOutputStream stream;
    private Buffer buffer;

    public static final String numericDerivativeRule = "NumericDerivative($expr_,$y_):=Block({x},($tmp=D($expr,x);x=$y;$tmp); $tmp)";
    public static final String diagonalizationName = "Diagonalization";
    /**
     * Applies only when y-x is non-negative, so RandomInt(3, 7) becomes 3 + RandomInteger(4).
     */
    public static final String randomIntRule = "RandomInt($x_Integer, $y_Integer):=$x+RandomInteger($y-$x) /; ($y-$x)>=0";
    /**
     * Treats two values as equal when they differ by less than 10^-4.
     */
    private static final String approxRule = "Approx(lhs_,rhs_):=Abs(lhs-rhs)<10^-4";
    private static final String diagonalizationRule = "Diagonalization($m_):=Block({s, j},s = DiagonalMatrix[Eigenvalues[$m]];j = Transpose[Eigenvectors[$m]];\n{s,j,Inverse[j]})";
    /**
     * The magnitude is |a| + |b|/|c|, and the sign is the product of each part's sign, with zero
     * counted as positive. So MixedFraction(-1, 1, 2) gives (1 + 0.5) * -1 = -1.5.
     */
    private static final String mixedFractionRule = "MixedFraction($a_,$b_,$c_):=Block({},nSign($z_):=If(Sign($z)>=0,1,-1);(Abs($a) + Abs($b)/Abs($c)) * (nSign($a) * nSign($b) * nSign($c)))";
    private static final String limitAtRule = "LimitAt($expr_,$value_):=Limit($expr,x->$value)";
    private static final String percentRule = "Percent($expr_):=$expr/100";

    /**
     * Returns the rules in a fixed order. diagonalizationName is only a name and is not added to
     * the list.
     */
    static ArrayList<String> defaultRules() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add(percentRule);
        ret.add(randomIntRule);
        ret.add(limitAtRule);
        ret.add(numericDerivativeRule);
        ret.add(mixedFractionRule);
        ret.add(diagonalizationRule);
        ret.add(approxRule);
        return ret;
    }
}
