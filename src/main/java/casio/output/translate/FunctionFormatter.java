/*
 * Turns a function-call node of the expression tree into the command string passed to an
 * evaluation engine, shaped by the settings in an EvaluateConfig. format first tries the trig
 * path, which returns null for names that are not trig functions. It then dispatches on the token
 * type to builders for sums, products, derivatives, integrals, limits, polar and rectangular
 * forms, nth roots and abs, and sends everything else to a name-based builder. Bound variables,
 * such as the x of an integral, are added to a copied config that formats the body, while bounds
 * usually keep the caller's config. Children are marked as integer before they are formatted.
 */
package casio.output.translate;

import android.os.Build;

import casio.expr.token2.TokenType;
import casio.functions.Function;
import casio.tokens.NumberToken;
import casio.expr.token.Token;
import casio.engine.token.variable.FunctionExpression;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.output.errors.format.InvalidVariableException;
import casio.engine.rules.translate.FunctionNames;
import casio.function.names.FunctionNames.StatNames;

import com.soltavik.common.util.DebugLog;
import com.soltavik.function.Predicate;

import java.math.BigDecimal;
import java.util.Locale;

public class FunctionFormatter extends ExpressionNode<Function> {
    // true if the node or any of its descendants is an integral or a derivative
    private static final Predicate<ExpressionNode<? extends Token>> calculusChecker = new Predicate<ExpressionNode<? extends Token>>() {
        @Override
        public boolean test(ExpressionNode<? extends Token> node) {
            if (node instanceof FunctionFormatter) {
                TokenType type = node.getData().getType();
                if (type == TokenType.FUN_DEFINED_INTEGRATE || type == TokenType.FUN_UNDEFINED_INTEGRATE
                        || type == TokenType.FUN_DERIVATIVE || type == TokenType.FUN_NUMERIC_DERIVATIVE) {
                    return true;
                }
            }
            // Walks the whole subtree depth-first and stops at the first match, so a single
            // derivative or integral anywhere below the node is enough.
            for (ExpressionNode<? extends Token> nd : node.getChildren()) {
                if (test(nd)) {
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * checks all nodes until we meet a leaf, a constant or variable, or a bracketed expression
     */
    private final static Predicate<ExpressionNode<? extends Token>> groupingChecker = new Predicate<ExpressionNode<? extends Token>>() {
        @Override
        public boolean test(ExpressionNode<? extends Token> nd) {
            // Returns true at the first bracketed, ConstVarFormatter or LeafNode node found at any
            // depth, and formatNthRoot then keeps the power form.
            if (nd.isBracketed() || nd instanceof ConstVarFormatter || nd instanceof LeafNode) {
                //then don't test further
                return true;
            } else {
                for (ExpressionNode<? extends Token> nd2 : nd.getChildren()) {
                    if (test(nd2)) {
                        return true;
                    }
                }
                return false;
            }
        }
    };

    public FunctionFormatter(Function f) {
        super(f);
    }

    /**
     * Matches the name against TrigTranslations.transformOptions ignoring case; format uses this
     * to give TrigExpand, TrigReduce, TrigToExp and ComplexExpand radian arguments.
     */
    private boolean isTrigOption(String name) {
        for (String str : TrigTranslations.transformOptions) {
            if (name.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that child argNo is a variable and returns conf.copy() with that variable's name
     * added; for example, Roots(p, y) with argNo 1 adds y.
     */
    private EvaluateConfig translateArgument(int argNo, EvaluateConfig conf) {
        checkVariableArg(argNo);
        String name = ((FunctionExpression) (getChildren().get(argNo)).getData()).getName();
        return conf.copy().addVariables(new String[]{name});
    }

    /**
     * Works like translateArgument but for a child holding a list of variables: after
     * checkVariableListArg, each element of child argNo is cast to ConstVarFormatter and its name
     * is added, so a list of x and y adds both.
     */
    private EvaluateConfig translateArgumentList(int argNo, EvaluateConfig conf) {
        checkVariableListArg(argNo);
        FunctionFormatter nd = (FunctionFormatter) getChildren().get(argNo);
        EvaluateConfig innerConf = conf.copy();
        for (ExpressionNode<? extends Token> nd2 : nd.getChildren()) {
            innerConf.addVariables(new String[]{((ConstVarFormatter) nd2).getData().getName()});
        }
        return innerConf;
    }

    private String formatAbs(EvaluateConfig conf) {
        checkArgCount(1);
        ExpressionNode<?> arg = getFirstChild();
        // The vector form is used when the model is not TI-84 and the argument reports isRealOnly,
        // or whenever the reserved flag is set; otherwise the call goes through
        // formatNamedFunction.
        if ((!conf.isTi84Model() && arg.isRealOnly(conf)) || conf.isReservedFlag()) {
            //we have a vector/matrix argument
            return StatNames.absVector + "(" + formatArguments(conf) + ")";
        }
        return formatNamedFunction(conf);
    }

    private String formatNamedFunction(EvaluateConfig conf) {
        String name = data.toString();
        // Each name group fixes where the bound variables are: a single variable in the second
        // argument here, in the third for Resultant and Fit, and a variable list in the second for
        // FindInstance and the names after it; name matching ignores case.
        if (name.equalsIgnoreCase("Discriminant") || name.equalsIgnoreCase("Roots")
                || name.equalsIgnoreCase("Exponent") || name.equalsIgnoreCase("Eliminate")
                || name.equalsIgnoreCase("InterpolatingPolynomial")) {
            checkArgCount(2);
            conf = translateArgument(1, conf);
        } else if (name.equalsIgnoreCase("Resultant") || name.equalsIgnoreCase("Fit")) {
            checkArgCount(3);
            conf = translateArgument(2, conf);
        } else if (name.equalsIgnoreCase("FindInstance") || name.equalsIgnoreCase("GroebnerBasis")
                || name.equalsIgnoreCase("MonomialList") || name.equalsIgnoreCase("NMaximize")
                || name.equalsIgnoreCase("NMinimize") || name.equalsIgnoreCase("SatisfiableQ")
                || name.equalsIgnoreCase("TautologyQ")) {
            checkArgCount(2);
            conf = translateArgumentList(1, conf);
        } else if (name.equalsIgnoreCase("FindRoot")) {
            checkArgCount(2);
            checkFunctionArg(1);
            // FindRoot's second argument must itself be a three-argument function whose first
            // argument is a variable, and that variable is added for formatting the whole call.
            FunctionFormatter nd = (FunctionFormatter) getChildren().get(1);
            nd.checkArgCount(3);
            nd.checkVariableArg(0);
            conf = nd.translateArgument(0, conf);
        } else if (name.equalsIgnoreCase("Solve")) {
            checkArgCount(2);
            // A bracketed first argument makes the second a variable list; otherwise the second is
            // a single variable.
            if (getChildren().get(0).isBracketed()) {
                conf = translateArgumentList(1, conf);
            } else {
                conf = translateArgument(1, conf);
            }
        } else if (name.equalsIgnoreCase("SatisfiabilityCount")) {
            // Accepts one argument, or two with a variable list in the second; any count above two
            // goes to checkArgCount(2).
            if (getChildren().size() < 2) {
                checkArgCount(1);
            } else {
                checkArgCount(2);
                conf = translateArgumentList(1, conf);
            }
        } else if (name.equalsIgnoreCase("SatisfiabilityInstances")) {
            // Two or three arguments are checked, and in both cases the second one is read as a
            // variable list.
            if (getChildren().size() != 2) {
                checkArgCount(3);
            } else {
                checkArgCount(2);
            }
            conf = translateArgumentList(1, conf);
        } else if (name.equalsIgnoreCase("NRoots")) {
            checkArgCount(1);
            //the only variable of the argument is "x"
            conf = conf.copy().addVariables(new String[]{"x"});
        } else {
            // Only the JSX engine renames here, through TrigTranslations.mapName, so ArcSin
            // becomes asin and Ln becomes log; the TiRound check and the output then use the
            // renamed name.
            if (conf.getEngine() == EvaluateConfig.Engine.JSX) {
                name = TrigTranslations.mapName(name, conf);
            }
        }
        // The rounding target is marked as integer before formatArguments formats it.
        if (name.equalsIgnoreCase("TiRound") && getFirstChild() != null) {
            markInteger(getFirstChild());
        }
        return name + "(" + formatArguments(conf) + ")";
    }

    private String formatIntegrate(EvaluateConfig conf) {
        // Accepts three children (body, lower and upper bound, with an implicit x) or four (body,
        // variable, lower and upper bound); any other count goes to checkArgCount(3).
        if ((getChildCount() == 3 || getChildCount() == 4) == false) {
            checkArgCount(3);
        }
        EvaluateConfig innerConfig;
        if (getChildCount() == 4) {
            innerConfig = translateArgument(1, conf);
        } else {
            innerConfig = conf.copy().addVariables(new String[]{"x"});
        }
        // Exact exponentiation is set only on the config used for the body and for the variable;
        // the bounds are formatted with the caller's conf.
        innerConfig.setExactlyExponentiation(true);
        if (getChildCount() == 3) {
            // Symbolic Integrate is built on API 21 or newer, or whenever DebugLog.DEBUG is false;
            // only a debug build below API 21 gets NIntegrate with Romberg. For example, children
            // f, 0 and 1 give Integrate(f,{x,0,1}).
            if (Build.VERSION.SDK_INT >= 21 || !DebugLog.DEBUG) {
                return "Integrate(" + children.get(0).format(innerConfig) + ",{x,"
                        + children.get(1).format(conf) + "," + children.get(2).format(conf) + "})";
            } else {
                //below API 21 with the flag set, integrate numerically
                return "NIntegrate(" + children.get(0).format(innerConfig) + ",{x,"
                        + children.get(1).format(conf) + "," + children.get(2).format(conf)
                        + "},Method->Romberg)";
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21 || !DebugLog.DEBUG) {
                return "Integrate(" + children.get(0).format(innerConfig) + ",{"
                        + children.get(1).format(innerConfig) + "," + children.get(2).format(conf) + ","
                        + children.get(3).format(conf) + "})";
            } else {
                return "NIntegrate(" + children.get(0).format(innerConfig) + ",{"
                        + children.get(1).format(innerConfig) + "," + children.get(2).format(conf) + ","
                        + children.get(3).format(conf) + "},Method->Romberg)";
            }
        }
    }

    private String formatNthRoot(EvaluateConfig conf) {
        checkArgCount(2);
        // The first child is the root index and the second is the radicand.
        ExpressionNode<? extends Token> den = getFirstChild();
        ExpressionNode<? extends Token> arg = getSecondChild();
        // An integer index is marked as integer unless exact exponentiation is on, as it is inside
        // integrals.
        if (!conf.isExactlyExponentiation() && isIntegerNode(den)) {
            markInteger(den);
        }
        String argString = arg.format(conf);
        String denString = den.format(conf);
        // Builds the power form; for example, index 3 and radicand 8 give ((8)^(1/(3))). Each
        // check below returns it, and Surd is reached only with a numeric index, an engine other
        // than JSX or JCM, complex mode off, no calculus in the tree and no grouping in the
        // radicand.
        String fun1 = "((" + argString + ")^(1/(" + denString + ")))";
        if (conf.getEngine() == EvaluateConfig.Engine.JSX || conf.getEngine() == EvaluateConfig.Engine.JCM) {
            return fun1;
        }
        if (conf.isComplexMode()) {
            return fun1;
        }
        //keep the power form if the expression contains an integral or a derivative,
        //or if the index is not a number
        if (calculusChecker.test(getRoot()) || !den.isNumber()) {
            return fun1;
        }
        if (groupingChecker.test(arg)) {
            return fun1;
        }
        //this will be a Surd command
        return "Surd(" + argString + "," + denString + ")";
    }

    private String formatTrigFunction(EvaluateConfig conf) {
        // Upper-casing with Locale.US makes the match ignore case whatever the device locale is;
        // the default branch returns null for names that are not trig functions, so format goes on
        // to its own dispatch.
        switch (data.toString().toUpperCase(Locale.US)) {
            case "SIN":
            case "COS":
            case "TAN":
            case "COT":
            case "CSC":
            case "SEC":
                checkArgCount(1);
                /**
                 * this is a trig function where the angle function should
                 * be modified to
                 * (a) use the custom degree suffix
                 * (b) convert to radians or gradians via a multiplication
                 * (c) leave the argument as originally in radians
                 */
                String name = data.toString();
                String arg = formatArguments(conf);
                // JSX gets an arithmetic conversion of the argument, such as Sin((30)*(Pi/180)) in
                // degrees; other engines get a unit-specific name, such as SinDegree(30).
                if (conf.getEngine() == EvaluateConfig.Engine.JSX) {
                    return TrigTranslations.wrapWithAngleUnit(name, arg, conf);
                }
                String atan2Hack = TrigTranslations.formatAngleFunction(name, arg, conf);
                return atan2Hack;
            case "ARCCOS":
            case "ARCSIN":
            case "ARCTAN":
            case "ARCCOT":
            case "ARCCSC":
            case "ARCSEC":
            case "ARG":
            case "VECTORANGLE":
                /**
                 * this is an inverse trig function whose result should be
                 * (a) multiplied by the reciprocal of the appropriate angle multiple
                 * (b) or left as originally in radians
                 */
                name = data.toString();
                arg = formatArguments(conf);
                // Inverse functions convert their result instead, such as (ArcSin(x)*180/Pi) for
                // JSX in degrees, or ArcSinDegree(x) for other engines.
                if (conf.getEngine() == EvaluateConfig.Engine.JSX) {
                    return TrigTranslations.wrapInverseAngleUnit(name, arg, conf);
                }
                atan2Hack = TrigTranslations.formatAngleFunction(name, arg, conf);
                return atan2Hack;
            default:
                // Trig names not in the cases above, such as Angle, RectToPolarTheta and the
                // PolarToRect pair, get a Gradian or Degree suffix, as in AngleDegree(t); in
                // radians the name is kept.
                if (!isTrigFunction()) {
                    return null;
                }
                switch (conf.getAngleUnit()) {
                    case GRADIAN:
                        name = data.toString() + "Gradian";
                        break;
                    case DEGREE:
                        name = data.toString() + "Degree";
                        break;
                    default:
                        name = data.toString();
                }
                return name + "(" + formatArguments(conf) + ")";
        }
    }

    @Override
    public String format(EvaluateConfig config) {
        // A non-null result means the trig path has handled the node completely.
        String trigResult = formatTrigFunction(config);
        if (trigResult != null) {
            return trigResult;
        }
        switch (data.getType()) {
            case FUN_SUM:
            case FUN_PRODUCT:
                // With three children the bound variable is x; with four, child 1 names the
                // variable and children 2 and 3 are the bounds.
                if (getChildCount() == 3) {
                    EvaluateConfig innerConf = config.copy().addVariables(new String[]{"x"});
                    if (data.getType() == TokenType.FUN_SUM) {
                        ExpressionNode<?> ndTo = children.get(2);
                        // For a sum whose upper bound is a literal of 10000 or more, such as
                        // 20000, both bounds are marked as integer before formatting; smaller or
                        // non-literal bounds are left as they are.
                        if (ndTo.getData() instanceof NumberToken) {
                            BigDecimal highEnd = ((NumberToken) ndTo.getData()).getDecimal();
                            if (highEnd.compareTo(new BigDecimal("10000")) >= 0) {
                                markInteger(children.get(1));
                                markInteger(ndTo);
                            }
                        }
                    }
                    return data.toString() + "(" + children.get(0).format(innerConf) + ",{x,"
                            + children.get(1).format(config) + "," + children.get(2).format(config) + "})";
                } else {
                    checkArgCount(4);
                    checkVariableArg(1);
                    // Only the summand or factor is formatted with the variable added; the bounds
                    // use the caller's config.
                    String varName = ((ConstVarFormatter) getChildren().get(1)).getData().getName();
                    EvaluateConfig innerConf = config.copy().addVariables(new String[]{varName});
                    if (data.getType() == TokenType.FUN_SUM) {
                        ExpressionNode<?> ndTo = children.get(3);
                        if (ndTo.getData() instanceof NumberToken) {
                            BigDecimal highEnd = ((NumberToken) ndTo.getData()).getDecimal();
                            if (highEnd.compareTo(new BigDecimal("10000")) >= 0) {
                                markInteger(children.get(2));
                                markInteger(ndTo);
                            }
                        }
                    }
                    return data.toString() + "(" + children.get(0).format(innerConf) + ",{" + varName
                            + "," + children.get(2).format(config) + "," + children.get(3).format(config)
                            + "})";
                }
            case FUN_NUMERIC_DERIVATIVE:
                checkArgCount(2);
                // Both arguments of the numeric derivative are formatted with x as a bound
                // variable.
                EvaluateConfig innerConf = config.copy().addVariables(new String[]{"x"});
                return data.toString() + "(" + formatArguments(innerConf) + ")";
            case FUN_DERIVATIVE:
                checkArgCount(2);
                // The second argument must be a FunctionExpression token, otherwise
                // InvalidVariableException is thrown; the inner config keeps all variables and
                // forces radians for both arguments.
                Token token = getChildren().get(1).getData();
                if (!(token instanceof FunctionExpression)) {
                    throw new InvalidVariableException(token);
                }
                innerConf = config.copy();
                innerConf.setKeepAllVariable(true);
                innerConf.setAngleUnit(AngleUnit.RADIAN);
                return data.toString() + "(" + formatArguments(innerConf) + ")";
            case FUN_UNDEFINED_INTEGRATE:
                checkArgCount(2);
                // Uses the same variable check as the derivative; the variable's symbol is added,
                // angles are set to radians and exponentiation is made exact.
                token = getChildren().get(1).getData();
                if (!(token instanceof FunctionExpression)) {
                    throw new InvalidVariableException(token);
                }
                innerConf = config.copy();
                innerConf.addVariables(new String[]{token.getSymbol()});
                innerConf.setAngleUnit(AngleUnit.RADIAN);
                innerConf.setExactlyExponentiation(true);
                return data.toString() + "(" + formatArguments(innerConf) + ")";
            case FUN_DEFINED_INTEGRATE:
                return formatIntegrate(config);
            case FUN_LIMIT:
                checkArgCount(2);
                innerConf = config.copy().addVariables(new String[]{"x"});
                //trig functions are in radians when determining limits
                innerConf.setAngleUnit(AngleUnit.RADIAN);
                return data.toString() + "(" + formatArguments(innerConf) + ")";
            case FUN_POL:
                checkArgCount(2);
                return "(" + children.get(0).format(config) + "+("
                        + children.get(1).format(config) + ")*I)";
            case FUN_REC:
                checkArgCount(2);
                // Both parts call formatAngleFunction so the angle follows the configured unit;
                // for example, r and t in degrees give (r)*CosDegree(t)+((r)*SinDegree(t))*I.
                String magString = children.get(0).format(config);
                String angString = children.get(1).format(config);
                String realPart = "(" + magString + ")*"
                        + TrigTranslations.formatAngleFunction("Cos", angString, config);
                String imagPart = "(" + magString + ")*"
                        + TrigTranslations.formatAngleFunction("Sin", angString, config);
                return realPart + "+(" + imagPart + ")*I";
            case FUN_I_SURD:
                return formatNthRoot(config);
            case FUN_SOLVE:
                // Keeps all variables instead of adding one particular variable.
                innerConf = config.copy().setKeepAllVariable(true);
                return data.toString() + "(" + formatArguments(innerConf) + ")";
            case FUN_ABS:
                return formatAbs(config);
            default:
                //all other functions
                if (isTrigOption(data.toString())) {
                    //the arguments should be in radians
                    return formatNamedFunction(config.copy().setAngleUnit(AngleUnit.RADIAN));
                } else {
                    return formatNamedFunction(config);
                }
        }
    }

    @Override
    public boolean isNumericOnly(EvaluateConfig config) {
        // A list is numeric-only when every child is itself a list, which also holds for an empty
        // list; a node that is not a list qualifies only by a matrix function name.
        if (isList()) {
            for (ExpressionNode<? extends Token> nd : getChildren()) {
                if (!nd.isList()) {
                    return false;
                }
            }
            return true;
        }
        if (FunctionNames.isMatrixName(data.toString())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRealOnly(EvaluateConfig config) {
        // A list counts as real-only only while none of its children is a list, numeric-only or
        // real-only, and the first such child returns false. An empty list returns true, and a
        // node that is not a list qualifies only by a vector function name.
        if (isList()) {
            for (ExpressionNode<? extends Token> nd : getChildren()) {
                if (!nd.isList() && !nd.isNumericOnly(config) && !nd.isRealOnly(config)) { //is not a vector or matrix
                    continue;
                }
                return false;
            }
            return true;
        }
        if (FunctionNames.isVectorName(data.toString())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * @return whether the name of this function is one of the angle dependent trig names
     */
    public boolean isTrigFunction() {
        // Uses describe() rather than toString(), matched without regard to case against the name
        // set in TrigTranslations.
        String name = getData().describe();
        return TrigTranslations.isTrigFunction(name);
    }
}
