/*
 * Base for named operators of token type OPERATOR that format themselves as function-style calls.
 * Subclasses override formatExpression to produce their own text, while the final
 * formatWithExponent wraps that text with an optional exponent held in the operand field. The
 * exponent is set separately through setOperand, and whether it needs parentheses is decided at
 * format time.
 */
package casio.e.e.f.operator;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.translate.ExpressionTools;
import casio.expr.eval.nodes.tree.KeyBinding;
import casio.engine.format.ExpressionFormatter;
import casio.expr.token2.TokenType;
import casio.engine.tokens.operators.OperatorFactory;
import casio.operators.InfixOperator;
import casio.expr.tokens.operators.NamedOperator;

import java.io.BufferedInputStream;
import java.io.CharConversionException;
import java.math.BigDecimal;

public class OperatorBase extends NamedOperator {
    public CharConversionException conversionError;
    protected Short rank;
    private BufferedInputStream stream;
    private BigDecimal decimal;
    private ExpressionList operand;

    public OperatorBase(String name, int precedence) {
        super(name, TokenType.OPERATOR, precedence);
    }

    public OperatorBase(String name) {
        // Uses 121 as the precedence when none is given; ArgumentOperator, DerivativeOperator,
        // LimitOperator and LogOperator all call this constructor.
        super(name, TokenType.OPERATOR, 121);
    }

    /**
     * Default text is the symbol name followed by the formatted operand node in parentheses, such
     * as "f(x)".
     */
    protected String formatExpression(EvaluateConfig config,
                                      KeyBinding first) {
        return getSymbolName() + "(" +
                first.getNode().format(config) + ")";
    }

    public void setOperand(ExpressionList operand) {
        this.operand = operand;
    }


    /**
     * Returns the plain text when no exponent is set. Otherwise it builds the exponent's
     * expression tree and compares the root's precedence with the power operator's: a root that
     * binds weaker gives text like "f(x)^(x+1)", while any other root is appended bare, as in
     * "f(x)^2". Being final, subclasses can only change the part before the caret.
     */
    public final String formatWithExponent(EvaluateConfig config, KeyBinding first) {
        String str = formatExpression(config, first);
        if (operand == null)
            return str;
        InfixOperator powerOperator = OperatorFactory.power();
        // the exponent needs parentheses when it binds weaker than the power operator
        if (ExpressionTools.buildTree(operand, config).getData().getPrecedence()
                < powerOperator.getOperatorPrecedence()) {
            return str + "^(" +
                    ExpressionFormatter.format(operand, config) + ")";
        }
        return str + "^" + ExpressionFormatter.format(operand, config);
    }

    public ExpressionList getOperand() {
        return operand;
    }
}
