/*
 * Supplies the shared base for equation-style modes: it stores an optional help id and builds a
 * formatted title from the subclass's degree, symbol or variable count. getTitle checks the
 * concrete type at run time. Polynomial and inequality modes get a truncated polynomial followed
 * by their relation and zero. System modes get one linear equation row. Any other subclass gets an
 * empty title.
 */
package casio.calculator.mode;

import android.content.Context;
import android.text.SpannableStringBuilder;

import casio.util.HtmlHelper;

import java.nio.ShortBuffer;

abstract class AbstractMode implements EquationMode {
    public InstantiationError instantiationError;
    private ShortBuffer shortBuffer;
    private int helpId;

    public AbstractMode() {
    }

    /**
     * A helpId of 0, which the no-argument constructor leaves in place, is what getHelpId returns
     * when no help entry was given.
     */
    public AbstractMode(int helpId) {
        this.helpId = helpId;
    }

    @Override
    public int getHelpId() {
        return helpId;
    }

    @Override
    public String getHelpPath() {
        return null;
    }

    // Renders a short preview of the equation's general form.
    @Override
    public CharSequence getTitle(Context context) {
        // These are coefficient letters. They are indexed by term position, so at most seven terms
        // can be drawn.
        String[] uppercaseLetters = {"a", "b", "c", "d", "e", "f", "g"};
        // These are variable letters, indexed by variable position in the system branch.
        String[] lowercaseLetters = {"x", "y", "z", "t", "u", "v", "w"};
        if (this instanceof InequalityMode || this instanceof PolynomialMode) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int divisor = 0;
            // The variable k counts the power down from the degree, while divisor counts the term
            // position up from 0 to pick the coefficient letter.
            for (int k = getDegree(); k >= 0; ++divisor, --k) {
                StringBuilder sb = new StringBuilder();
                sb.append(uppercaseLetters[divisor]);
                if (k >= 1) {
                    sb.append("<b>x</b>");
                }

                if (k >= 2) {
                    sb.append(String.format("<sup><small>%s</small></sup>", k + ""));
                }

                builder.append(HtmlHelper.fromHtml(sb.toString()));
                if (k != 0) {
                    builder.append(" + ");
                }
                // The loop stops after the second term. For degree 3 it writes "ax³ + ", then "bx²
                // + ", then " … ", giving "ax³ + bx² +  …  ≥ 0" for ">=".
                if (getDegree() - k + 1 >= 2) {
                    builder.append(" … ");
                    break;
                }
            }
            String symbol = getSymbol();
            builder.append(" ");
            // Only ">=" and "<=" are swapped for single glyphs. Every other symbol, such as "=",
            // "<" or ">", is appended unchanged.
            switch (symbol) {
                case ">=":
                    symbol = "\u2265";
                    break;
                case "<=":
                    symbol = "\u2264";
                    break;
            }
            builder.append(symbol);
            builder.append(" 0");
            return builder;
        } else if (this instanceof SystemEquationMode) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int count = ((SystemEquationMode) this).getVariableCount();
            // This draws count+1 terms, with the last one being the constant and having no
            // variable. For count 2 it yields "aₙx + bₙy = cₙ".
            for (int j = 0; j <= count; j++) {
                builder.append(uppercaseLetters[j])
                        .append(HtmlHelper.fromHtml("<sub><small>n</small></sub>"));
                if (j != count) {
                    builder.append(HtmlHelper.fromHtml("<b>" + lowercaseLetters[j] + "</b>"));
                }
                if (j < count - 1) {
                    builder.append(" + ");
                } else if (j == count - 1) {
                    builder.append(" = ");
                }
            }
            return builder;
        }
        return "";
    }

    public ClassCircularityError getCircularityError() {
        return null;
    }
}
