/*
 * Models a single polynomial equation of a fixed degree with the relation "=". Its key, equality
 * and hash depend only on the degree. The optional title resource passed at construction is what
 * getHelpId reports.
 */
package casio.calculator.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.IOException;

public class PolynomialMode extends AbstractMode implements EquationMode {
    private final int degree;
    private int titleRes;

    public PolynomialMode(int degree) {
        this.degree = degree;
    }

    public PolynomialMode(int degree, int titleRes) {
        this.degree = degree;
        this.titleRes = titleRes;
    }

    private IOException getIoError() {
        return null;
    }

    @Override
    public String getKey() {
        // For degree 3, the key is "SolveEquationMode3".
        return "SolveEquationMode" + getDegree();
    }

    @Override
    public int getHelpId() {
        // This returns titleRes rather than the help id stored in AbstractMode. It is 0 when the
        // one-argument constructor was used.
        return titleRes;
    }

    @Override
    public int getDegree() {
        return degree;
    }

    @Override
    public CharSequence getDescription(Context context) {
        // The degree fills the placeholder in the solve_polynomial_degree string.
        return context.getString(R.string.solve_polynomial_degree, getDegree());
    }

    @Override
    public String getSymbol() {
        return "=";
    }

    /**
     * Compares degree only; hashCode is based on degree too, so equal instances hash alike in hash
     * collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PolynomialMode)) return false;
        PolynomialMode that = (PolynomialMode) o;
        return getDegree() == that.getDegree();
    }

    @Override
    public int hashCode() {
        // This matches equals, since both use only the degree.
        return getDegree();
    }

    public IllegalAccessError getAccessError() {
        return null;
    }
}
