/*
 * Turns an operator token and its already-built children into engine text. Binary operators go
 * through formatBinary, which requires exactly two children and chooses a form by token type.
 * Prefix and postfix operators format their only child first and then wrap it. Infix forms bracket
 * each operand and the whole, so the output does not rely on operator precedence.
 */
package casio.output.translate;

import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.Token;
import casio.function.names.FunctionNames.StatNames;
import casio.operators.BinaryOperator;
import casio.operators.NotOperator;
import casio.operators.Operator;

/**
 * An operator node: a binary operator with two children, or a prefix or postfix operator with
 * one. Operators whose engine form is a name are written as calls, such as Mod(a,b).
 */
public class OperatorFormatter extends ExpressionNode<Token> {

    public OperatorFormatter(Token operator) {
        super(operator);
    }

    @Override
    public String format(EvaluateConfig config) {
        if (data instanceof BinaryOperator) {
            return formatBinary(((BinaryOperator) data).getOperatorString(), config);
        }
        // Prefix and postfix operators use only the first child.
        String operand = getFirstChild().format(config);
        if (data instanceof NotOperator) {
            String operator = ((NotOperator) data).getOperatorString();
            // isName decides the form: a letter-initial string s gives s(x), while a symbol such
            // as - gives (-x).
            return isName(operator) ? operator + "(" + operand + ")" : "(" + operator + operand + ")";
        }
        String name = data instanceof Operator ? ((Operator) data).getName() : data.describe();
        switch (data.getType()) {
            case OPERATOR_FACTORIAL:
                return "Factorial(" + operand + ")";
            case OPERATOR_PERCENT:
                return "Percent(" + operand + ")";
            case OPERATOR_POSTFIX_D:
                return "D(" + operand + ",x)";
            case OPERATOR_NORMALIZE_VARIATE:
                return StatNames.normalizeVariate + "(" + operand + ")";
            case OPERATOR_ESTIMATE_X:
                return StatNames.estimateX + "(" + operand + ")";
            case OPERATOR_ESTIMATE_X2:
                return StatNames.estimateX2 + "(" + operand + ")";
            case OPERATOR_ESTIMATE_Y:
                return StatNames.estimateY + "(" + operand + ")";
            default:
                // Names become calls and symbols follow the bracketed operand; a symbol s on x
                // gives (x)s.
                return isName(name) ? name + "(" + operand + ")" : "(" + operand + ")" + name;
        }
    }

    private String formatBinary(String operator, EvaluateConfig config) {
        checkArgCount(2);
        String left = getFirstChild().format(config);
        String right;
        switch (data.getType()) {
            case OPERATOR_POLAR:
                right = getSecondChild().format(config);
                // Polar form r at angle t becomes r*(Cos t + I*Sin t), with each angle function
                // written by TrigTranslations under the config.
                return "((" + left + ")*(" + TrigTranslations.formatAngleFunction("Cos", right, config)
                        + "+I*" + TrigTranslations.formatAngleFunction("Sin", right, config) + "))";
            case OPERATOR_PERMUTATION:
                right = getSecondChild().format(config);
                // nPr is written as n!/(n-r)!, so 5 and 2 give (Factorial(5)/Factorial((5)-(2))).
                return "(Factorial(" + left + ")/Factorial((" + left + ")-(" + right + ")))";
            case OPERATOR_COMBINATION:
                right = getSecondChild().format(config);
                return "Binomial(" + left + "," + right + ")";
            case OPERATOR_POWER:
                EvaluateConfig exponentConfig = config;
                if (config.isExactlyExponentiation()) {
                    // Under exact exponentiation only the exponent is formatted symbolically, on a
                    // copy so the caller's config is unchanged. For example, a rationalizing 0.5
                    // exponent on 2 gives ((2)^((5/10))).
                    exponentConfig = config.copy().setCalculateType(OutputFormat.SYMBOLIC);
                }
                right = getSecondChild().format(exponentConfig);
                // A matrix base is raised with MatrixPower instead of ^.
                if (getFirstChild().isNumericOnly(config)) {
                    return "MatrixPower(" + left + "," + right + ")";
                }
                return "((" + left + ")^(" + right + "))";
            case OPERATOR_MUL:
                right = getSecondChild().format(config);
                // The product is written as Dot only when both factors are matrix-valued; a matrix
                // times a scalar keeps the operator.
                if (getFirstChild().isNumericOnly(config) && getSecondChild().isNumericOnly(config)) {
                    return "Dot(" + left + "," + right + ")";
                }
                return "((" + left + ")" + operator + "(" + right + "))";
            default:
                right = getSecondChild().format(config);
                // An operator string Mod gives Mod(a,b), while + gives ((a)+(b)).
                if (isName(operator)) {
                    return operator + "(" + left + "," + right + ")";
                }
                return "((" + left + ")" + operator + "(" + right + "))";
        }
    }

    /**
     * A sum, product or power with a matrix operand is a matrix.
     */
    @Override
    public boolean isNumericOnly(EvaluateConfig config) {
        // Any matrix child makes the whole node matrix-valued, whatever the operator.
        for (ExpressionNode<? extends Token> child : children) {
            if (child.isNumericOnly(config)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isName(String text) {
        return text != null && !text.isEmpty() && Character.isLetter(text.charAt(0));
    }
}
