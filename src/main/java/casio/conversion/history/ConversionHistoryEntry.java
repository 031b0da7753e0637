/*
 * Stores a unit conversion as a history entry. The category, source, target and expression fields
 * are filled through setters after construction.
 */
package casio.conversion.history;

import casio.calculator.mode.ModeRegistry;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.history.HistoryEntry;

/**
 * A unit conversion in the history: the text shown, the result, and the category, units and input
 * expression that produced it.
 */
public class ConversionHistoryEntry extends HistoryEntry {
    /**
     * The category and unit codes are plain strings and are not checked against any category list
     * here.
     */
    private String categoryCode;
    private String sourceCode;
    private String targetCode;
    private ExpressionList expression;

    public ConversionHistoryEntry(ExpressionList input, ExpressionList output) {
        super(input, output);
        // A new entry is tagged with the unit converter mode here, while the map constructor keeps
        // the mode that was saved.
        setMode(ModeRegistry.UNIT_CONVERTER);
    }

    /**
     * Reads an entry back from the history; the saved mode is the unit converter.
     */
    public ConversionHistoryEntry(ExpressionMap root) {
        super(root);
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setExpression(ExpressionList expression) {
        this.expression = expression;
    }
}
