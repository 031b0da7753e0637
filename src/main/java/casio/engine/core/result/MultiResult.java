/*
 * A result offering several expression lists; the one chosen is passed to the Target through
 * setSelected.
 */
package casio.engine.core.result;

import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * Result with several values; the one picked is handed to the target.
 */
public interface MultiResult extends FormatResult {
    ArrayList<ExpressionList> getItems();

    Target getTarget();

    interface Target {
        void setSelected(ExpressionList item);
    }
}
