package casio.engine.rules.result;

import java.util.ArrayList;

import org.h.b.l.y;

/**
 * Result that holds a list of evaluated expressions
 */
public interface ExpressionListResult extends FormatResult {

    /**
     * Returns the expressions produced by evaluation.
     */
    ArrayList<y> getExpressionList();
}
