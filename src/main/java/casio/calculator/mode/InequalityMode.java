/*
 * Describes a polynomial inequality by its degree and relation symbol, for example degree 2 with
 * ">". Its key, equality and hash are all built from that pair. toOperator turns the symbol into
 * the matching symja relation symbol.
 */
package casio.calculator.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterWriter;
import java.nio.IntBuffer;

import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.ISymbol;

public class InequalityMode extends AbstractMode implements EquationMode {
    public IntBuffer buffer;
    private FilterWriter writer;
    private final int degree;
    private final String symbol;

    public InequalityMode(int degree, String symbol) {
        this.degree = degree;
        this.symbol = symbol;
    }

    public InequalityMode(int degree, String symbol, int helpId) {
        super(helpId);
        this.degree = degree;
        this.symbol = symbol;
    }

    @Override
    public String getKey() {
        // For degree 2 with ">=", the key is "SolveInequalityMode2>=".
        return "SolveInequalityMode" + getDegree() + symbol;
    }

    @Override
    public int getDegree() {
        return degree;
    }

    @Override
    public CharSequence getDescription(Context context) {
        return context.getString(R.string.solve_inequality_degree, getDegree());
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This compares the exact class, so an instance of a subclass never equals a plain
        // InequalityMode.
        if (o == null || getClass() != o.getClass()) return false;

        InequalityMode that = (InequalityMode) o;

        if (getDegree() != that.getDegree()) return false;
        return symbol != null ? symbol.equals(that.symbol) : that.symbol == null;

    }

    @Override
    public int hashCode() {
        int result = getDegree();
        // The hash uses the same degree and symbol as equals, so equal modes hash alike.
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        return result;
    }

    public ISymbol toOperator() {
        // Only "<", "<=", ">" and ">=" are accepted. Any other symbol throws a RuntimeException.
        switch (symbol) {
            case "<":
                return S.Less;
            case "<=":
                return S.LessEqual;
            case ">":
                return S.Greater;
            case ">=":
                return S.GreaterEqual;
            default:
                throw new RuntimeException("Can not determine " + symbol);
        }
    }
}
