/*
 * Turns a calculator token list into a FormatResult. evaluateWithSpecialOutput copies and
 * normalizes the list, strips trailing conversion and store tokens in a fixed order, and picks a
 * DisplayMode from those tokens, the config and the tree root. It then hands off to a matching
 * evaluator or to the general calculateSimple path. getInstance lazily creates one shared
 * instance, whose single engine keeps the loaded rules and variables across calls. Each engine
 * evaluation goes through expand, which runs on its own worker thread and rethrows whatever that
 * thread raised.
 */
package casio.engine.rules;

import casio.view.Marker;
import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.error.EvaluationError;
import casio.engine.rules.error.EvaluationException;
import casio.engine.rules.errors.MathException;
import casio.engine.rules.errors.MatrixException;
import casio.engine.rules.errors.input.EmptyExpressionException;
import casio.engine.rules.errors.input.EmptyPlaceException;
import casio.engine.rules.errors.input.SyntaxException;
import casio.engine.rules.error.UnsupportedResultException;
import casio.engine.rules.error.parse.ParseFailure;
import casio.engine.rules.error.parse.StoreTargetException;
import casio.function.names.FunctionNames;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.ResultUtils;
import casio.engine.rules.result.SolveResult;
import casio.engine.rules.translate.ExpressionTools;
import casio.output.translate.ExpressionNode;
import casio.expr.token2.TokenType;
import casio.expr.token.BlockTokenFactory;
import casio.expr.token.TokenFactory;
import casio.expr.token.Token;
import casio.functions.Function;
import casio.calculator.token.matrix.VariableMatrixToken;
import casio.engine.token.variable.FunctionExpression;
import casio.settings.AppSettings;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.CalcState;

import org.h.b.f.ae;
import org.h.b.l.ax;
import org.h.b.l.y;

import ti84.error.CalculatorException;
import ti84.functions.MathFunctions;

/**
 * The mathematics engine behind the calculator — an "evaluator".
 *
 * Routes a calculator input expression to the appropriate evaluator and
 * post-processes the symbolic result into a displayable value.
 */
public class MathEvaluator implements SymbolTable {

    private static final String TAG = "MathEvaluator";
    private static MathEvaluator instance;
    /**
     * The one engine built in the constructor. Rules, variables and functions set through this
     * class all live in it, and NumericEvaluator reaches it through getInstance().getEngine().
     */
    private final org.h.b.e.d_2 engine;

    private MathEvaluator() {
        this(true);
    }

    private MathEvaluator(boolean symbolic) {
        // The symbolic flag goes into the engine config. If ae.a() throws InterruptedException,
        // the exception is only printed and construction still goes on to initialize, so the rules
        // are loaded either way.
        this.engine = new org.h.b.e.d_2(new org.h.b.e.c_2(symbolic), true, 0);
        this.engine.a().b(512);
        try {
            ae.a();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initialize();
    }

    /**
     * Creates the shared instance on the first call. The method is synchronized so two threads
     * racing on that first call cannot build two engines, each loading the whole rule set.
     */
    public static synchronized MathEvaluator getInstance() {
        if (instance == null) {
            instance = new MathEvaluator();
        }
        return instance;
    }

    public static synchronized void setSharedInstance(MathEvaluator engine) {

    }

    public static MathEvaluator getSharedInstance(boolean compatibleFloatType) {
        return instance;
    }

    /**
     * @return a new {@link MathEvaluator} whose engine is configured from the given settings
     */
    public static MathEvaluator fromSettings(AppSettings fs) {
        // Builds a separate evaluator rather than the shared one, so these limits apply only to
        // the returned object. The static helpers in this class keep using getInstance and that
        // instance's engine config.
        MathEvaluator evaluator = new MathEvaluator();
        org.h.b.e.c_2 engineConfig = evaluator.getEngine().a();
        engineConfig.e(fs.isRelaxedSyntax());
        engineConfig.a(fs.getLoopIterationLimit());
        engineConfig.b(fs.getRecursionLimit());
        return evaluator;
    }

    /**
     * Preprocess a token list.
     *
     * @param tokens the raw token list
     * @param config evaluation configuration
     * @return the processed token list
     */
    public static ExpressionList preprocess(ExpressionList tokens, EvaluateConfig config) {
        return new DefaultEvaluator().evaluate(tokens, config);
    }

    /**
     * Chooses the token list to show with a result: the original input when angles are not
     * in radians and the result needs them, otherwise the evaluated expression.
     *
     * @param original original input tokens
     */
    public static ExpressionList chooseOutput(ExpressionList original, y expression, y evaluated, EvaluateConfig config) {
        // Example: in degree mode, when ResultUtils.needsRadian reports that the evaluated value
        // needs radians, the user's own tokens are shown. In radian mode the output is always
        // formatted from evaluated.
        if ((config.getAngleUnit() != AngleUnit.RADIAN && ResultUtils.needsRadian(evaluated))) {
            return original;
        } else {
            return ExpressionFormatter.fromExpression(evaluated);
        }
    }

    /**
     * Evaluate the expression
     */
    public static FormatResult evaluateDefault(ExpressionList rawExpression, EvaluateConfig config) {
        // Passing true lets calculateSimple simplify rather than only expand, unless the input's
        // head is already one of the transform commands listed there.
        return evaluateWithSpecialOutput(rawExpression, config, true);
    }

    /**
     * Detect polar/rect display conversion, then evaluate the expression.
     */
    public static FormatResult evaluateWithSpecialOutput(ExpressionList rawExpression, EvaluateConfig config, boolean expandAll) {
        if (DebugLog.enabled)
            DebugLog.log(TAG, (Object) ("evaluateWithSpecialOutput() called with: rawExpression = [" + rawExpression + "], config = [" + config + "]"));
        try {
            // Works on a copy because the steps below pop and remove tokens, so the caller's list
            // keeps its conversion and store tokens.
            ExpressionList expression = new ExpressionList(rawExpression);

            ExpressionTools.normalize(expression);

            // The order of the next three calls matters, because each one reads the current last
            // tokens and strips its own. For a list ending in 5, STO, A and a fraction conversion,
            // the conversion is popped first; that leaves STO second-to-last, where
            // extractStoreTarget looks for it. Swapping the calls would miss the store.
            detectNumberMode(expression, config);

            Token stored = extractStoreTarget(expression, config);
            DisplayMode outputFormatType = detectOutputMode(expression, config);

            // The tree is built only after every trailing marker is gone, so none of them reach
            // the formatted input text.
            ExpressionNode<? extends Token> omlExpression = ExpressionTools.buildTree(expression, config);

            // This formatted text is what the polar and general paths evaluate. The token list is
            // cleaned only afterwards, and that cleaned list is what the evaluators below receive.
            String inputString = omlExpression.format(config);
            if (DebugLog.enabled)
                DebugLog.log(TAG, (Object) ("inputString = " + inputString));

            //remove invisible token
            expression = ExpressionTools.cleanedList(expression);
            FormatResult result;
            // COMPLEX, which a rect conversion token sets, falls to the default branch along with
            // any other mode not listed here.
            switch (outputFormatType) {
                case POLAR_COORDINATES:
                    result = evaluateAsString(expression, inputString, config);
                    break;
                case DIV_MOD:
                    result = evaluateModQuotient(omlExpression, config);
                    break;
                case POLAR_TO_RECT:
                    result = evaluateWithFraction(expression, omlExpression, config);
                    break;
                case RECT_TO_POLAR:
                    result = evaluateWithComplex(expression, omlExpression, config);
                    break;
                case DMS:
                    result = evaluateWithBuilder(expression, omlExpression, config);
                    break;
                default:
                    result = evaluateTextExpression(expression, inputString, config, expandAll);
                    break;
            }
            // The value is stored only after evaluation succeeded, so a thrown error leaves the
            // target untouched. A null target matches nothing in storeResult.
            storeResult(stored, result.getOutput());
            return result;
        } catch (org.h.c.a.d_2 e) {
            // Engine parse errors become ParseFailure, and engine evaluation errors become
            // EvaluationError after being printed.
            throw new ParseFailure(e);
        } catch (org.h.c.a.c.a_2 e) {
            e.printStackTrace();
            throw new EvaluationError(e);
        } catch (ArithmeticException | MathException | SyntaxException | EmptyExpressionException
                | EmptyPlaceException e) {
            // Arithmetic, math and input errors pass through unwrapped so callers can show their
            // specific message.
            throw e;
        } catch (org.hipparchus.exception.MathIllegalArgumentException e) {
            // Only the non-square matrix case gets its own MatrixException kind; every other
            // argument error is wrapped in EvaluationException.
            if (e.getSpecifier().equals(org.hipparchus.exception.LocalizedCoreFormats.NON_SQUARE_MATRIX))
                throw new MatrixException(MatrixException.ErrorKind.NON_SQUARE_MATRIX, e);
            throw new EvaluationException(e);
        } catch (Exception e) {
            throw new EvaluationException(e);
        }
    }

    private static FormatResult evaluateAsString(ExpressionList expression, String inputString, EvaluateConfig config) {
        return new PolarCoordinatesEvaluator().evaluate(expression, inputString, config);
    }

    private static FormatResult evaluateModQuotient(ExpressionNode<? extends Token> omlExpression,
                                                    EvaluateConfig config) {
        // Takes the two operands of the quotient node chosen by detectOutputMode and evaluates
        // Mod(a,b) and Quotient(a,b) as engine function text, each reduced by simplifyAst. For
        // example, operands 17 and 5 give the texts Mod(17,5) and Quotient(17,5).
        MathEvaluator evaluator = MathEvaluator.getInstance();
        omlExpression.format(config);
        String left = ((ExpressionNode) omlExpression.getChildren().get(0)).format(config);
        String right = ((ExpressionNode) omlExpression.getChildren().get(1)).format(config);
        y mod = evaluator.getFunction("Mod(" + left + "," + right + ")");
        y quotient = evaluator.getFunction("Quotient(" + left + "," + right + ")");
        ExpressionList itemResult = simplifyAst(mod, config);
        ExpressionList itemResult2 = simplifyAst(quotient, config);
        return new SolveResult(itemResult2, itemResult2, itemResult);
    }

    private static FormatResult evaluateWithBuilder(ExpressionList expression, ExpressionNode<? extends Token> omlTree, EvaluateConfig config) {
        return new DmsConverter().convert(expression, omlTree, config);
    }

    /**
     * @see CosSinProductEvaluator
     */
    private static FormatResult evaluateWithFraction(ExpressionList expression, ExpressionNode<? extends Token> omlTree, EvaluateConfig config) {
        // Reached when the tree root is a FUN_REC function; the evaluator reads the root's first
        // two children.
        return new CosSinProductEvaluator().evaluateCosSin(expression, omlTree, config);
    }

    /**
     * Evaluate raw math expression as String.
     */
    public static FormatResult evaluateString(String rawInputText, EvaluateConfig config) {
        // The raw text is what gets evaluated. The parsed list travels alongside only for
        // chooseOutput and the integral fallback.
        ExpressionList inputExpression = ExpressionFormatter.parse(rawInputText);
        return evaluateStringDefault(inputExpression, rawInputText, config);
    }

    public static FormatResult evaluateTextExpression(ExpressionList inputExpression, String inputText,
                                                      EvaluateConfig config, boolean simplify) {
        // deleteVariable turns the text into an engine expression through engine.b; the token list
        // is kept only for output.
        y omlExpression = getInstance().deleteVariable(inputText);
        return calculateSimple(inputExpression, inputText, omlExpression, config, simplify);
    }

    public static FormatResult calculateSimple(ExpressionList inputExpression, String inputText,
                                                y inputOml, EvaluateConfig config,
                                                boolean simplify) {
        if (DebugLog.enabled)
            DebugLog.log(TAG, (Object) ("calculateSimple() called with: inputExpression = [" + inputExpression + "]," +
                    " inputString = [" + inputText + "], inputAst = [" + inputOml + "],"
                    + " config = [" + config + "], expandAll = [" + simplify + "]"));
        MathEvaluator evaluator = getInstance();
        // When the input's head is already a transform command such as Simplify, Expand or Factor,
        // the extra ae.ap step in simplify is skipped and the input goes straight to expand. The
        // user's own command then runs without that extra step.
        if (simplify) {
            y head = inputOml.n();
            if (head.equals(ae.Apart) || head.equals(ae.Cancel)
                    || head.equals(ae.Simplify) || head.equals(ae.Expand) || head.equals(ae.ExpandAll)
                    || head.equals(ae.Factor) || head.equals(ae.FactorSquareFree) || head.equals(ae.FactorTerms)
                    || head.equals(ae.FullSimplify) || head.equals(ae.Together) || head.equals(ae.FunctionExpand))
                simplify = false;
        }
        y omlResult;
        if (simplify)
            omlResult = evaluator.simplify(inputOml);
        else
            omlResult = evaluator.expand(inputOml);

        if (DebugLog.enabled)
            DebugLog.log(TAG, (Object) ("result = " + omlResult));

        // Error values from MathFunctions, even nested inside a compound result, become
        // EvaluationError before any formatting.
        checkError(omlResult);
        ExpressionList resultExpression = chooseOutput(inputExpression, inputOml, omlResult, config);
        // A cB() result that ResultUtils does not consider calculable is shown as it is. Otherwise
        // an evaluable result goes symbolic or numeric depending on the calculate type.
        if (omlResult.cB() && !ResultUtils.isCalculable(omlResult))
            return ResultUtils.wrapResult(resultExpression, omlResult);
        else if (ResultUtils.isEvaluable(omlResult, config)) {
            if (config.getCalculateType() == OutputFormat.SYMBOLIC) {
                return ResultUtils.symbolicResult(resultExpression, omlResult);
            } else {
                try {
                    // When numericResult returns null, integrateNumerically is tried. It throws
                    // UnsupportedResultException if the input holds no Integrate, and the catch
                    // below then turns that into the exact symbolic result.
                    y approx = NumericEvaluator.evaluateNumerically(omlResult);
                    FormatResult result = ResultUtils.numericResult(resultExpression, approx);
                    if (result != null) return result;
                    return NumericEvaluator.integrateNumerically(resultExpression, inputOml, config);
                } catch (Exception e) {
                    return ResultUtils.symbolicResult(resultExpression, omlResult);
                }
            }
        } else {
            //result is f(x)
            y approx = NumericEvaluator.evaluateNumerically(inputOml);
            // Here the original input, not the reduced result, is approximated. Unlike the branch
            // above, failures are not caught and reach the caller.
            FormatResult result = ResultUtils.numericResult(resultExpression, approx);
            if (result != null) return result;
            return NumericEvaluator.integrateNumerically(inputExpression, inputOml, config);
        }
    }

    /**
     * Stores the evaluated value into the target of a store operation, if any.
     */
    private static void storeResult(Token target, ExpressionList value) {
        // Only a FunctionExpression target keeps the value. A matrix-variable target is only
        // checked: it needs exactly one symbolic token, so a two-token result, or a single
        // non-symbolic token, raises DATA_TYPE.
        if (target instanceof FunctionExpression) {
            ((FunctionExpression) target).store(value);
        } else if (target instanceof VariableMatrixToken && (value.size() != 1 || !value.first().isSymbolic())) {
            throw new CalculatorException(CalculatorException.ErrorType.DATA_TYPE, "Attempt to save non-matrix value to a matrix variable");
        }
    }

    public static ExpressionList simplifyExpressionList(ExpressionList expression, EvaluateConfig config) {
        try {
            // Mutates the caller's list in place, unlike evaluateWithSpecialOutput which copies
            // it first.
            ExpressionTools.normalize(expression);
            String inputText = ExpressionTools.buildTree(expression, config).format(config);
            // Unlike evaluateWithSpecialOutput, no trailing conversion, store or display-mode
            // tokens are stripped here; the whole list is formatted and handed to simplifyAst.
            return simplifyAst(getInstance().deleteVariable(inputText), config);
        } catch (org.h.c.a.d_2 e) {
            throw new ParseFailure(e);
        } catch (org.h.c.a.c.a_2 e) {
            throw new EvaluationError(e);
        } catch (ArithmeticException | MathException e) {
            throw e;
        } catch (Exception e) {
            throw new EvaluationException(e);
        }
    }

    /**
     * Follows calculateSimple's branch order but returns a token list. A cB() result that is not
     * calculable is formatted as it is. A non-evaluable result is approximated and must then be
     * cB() or numeric. In SYMBOLIC mode, matrix-like results and those with aa() > 0 become one
     * matrix or list token; otherwise the numeric approximation is converted the same way. Numeric
     * values end as one empty block token, and anything else raises UnsupportedResultException.
     */
    public static ExpressionList simplifyAst(y expression, EvaluateConfig config) {
        y omlResult = getInstance().simplify(expression);
        if (omlResult.cB() && !ResultUtils.isCalculable(omlResult)) {
            return ExpressionFormatter.fromExpression(omlResult);
        }
        if (!ResultUtils.isEvaluable(omlResult, config)) {
            y realValue = NumericEvaluator.evaluateNumerically(omlResult);
            if (realValue.cB()) {
                return ExpressionFormatter.fromExpression(realValue);
            }
            if (!ResultUtils.isNumericValue(realValue)) {
                throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(realValue));
            }
            return new ExpressionList(new Token[]{BlockTokenFactory.createEmptyBlock()});
        }
        if (config.getCalculateType() == OutputFormat.SYMBOLIC) {
            if (ResultUtils.isNumericValue(omlResult)) {
                return new ExpressionList(new Token[]{BlockTokenFactory.createEmptyBlock()});
            }
            if (ResultUtils.isMatrixLike(omlResult)) {
                return new ExpressionList(new Token[]{ResultUtils.toMatrixToken((org.h.b.l.c_2) omlResult)});
            }
            if (omlResult.aa() > 0) {
                return new ExpressionList(new Token[]{ResultUtils.toListToken((org.h.b.l.c_2) omlResult)});
            }
            return ExpressionFormatter.fromExpression(omlResult);
        }
        y realNumber = NumericEvaluator.evaluateNumerically(omlResult);
        if (realNumber.cB()) {
            return ExpressionFormatter.fromExpression(realNumber);
        }
        if (ResultUtils.isMatrixLike(realNumber)) {
            return new ExpressionList(new Token[]{ResultUtils.toMatrixToken((org.h.b.l.c_2) realNumber)});
        }
        if (realNumber.aa() > 0) {
            return new ExpressionList(new Token[]{ResultUtils.toListToken((org.h.b.l.c_2) realNumber)});
        }
        if (!ResultUtils.isNumericValue(realNumber)) {
            throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(realNumber));
        }
        return new ExpressionList(new Token[]{BlockTokenFactory.createEmptyBlock()});
    }

    /**
     * Just parse the expression
     */
    private static FormatResult evaluateStringDefault(ExpressionList expression, String inputExpressionString, EvaluateConfig config) {
        return evaluateTextExpression(expression, inputExpressionString, config, true);
    }

    /**
     * @see RectToPolarEvaluator
     */
    private static FormatResult evaluateWithComplex(ExpressionList expression, ExpressionNode<? extends Token> omlTree, EvaluateConfig config) {
        return new RectToPolarEvaluator().evaluate(expression, omlTree, config);
    }

    /**
     * @see casio.engine.rules.MathRules#defaultRules()
     */
    private void initialize() {
        // Each rule is loaded on its own, so a failing rule is skipped quietly. With DebugLog
        // enabled, the failure becomes a RuntimeException that the outer catch prints, which ends
        // the loop and skips the library and function registration below.
        try {
            for (String rule : MathRules.defaultRules()) {
                try {
                    this.engine.a(rule);
                } catch (Exception e) {
                    if (DebugLog.enabled) throw new RuntimeException(e);
                }
            }
            // These run after the rules, and run again each time expand calls initialize to
            // restore them.
            FunctionNames.loadLibrary();
            MathFunctions.register();
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    private static void checkError(y result) {
        // Walks the result recursively. A cK() node is compared with the four MathFunctions error
        // values, and a cK() node matching none of them passes silently. An aC() node has each
        // child from l(1) to l(b()) checked, one-based and inclusive.
        if (result.cK()) {
            if (result.equals(MathFunctions.errorDataEmpty))
                throw new EvaluationError("Data is empty");
            if (result.equals(MathFunctions.errorDataType))
                throw new EvaluationError("Wrong data type");
            if (result.equals(MathFunctions.errorArgNotList))
                throw new EvaluationError("Argument is expected to be a symbol.");
            if (result.equals(MathFunctions.errorDimMismatch))
                throw new EvaluationError("Matrix or list dimensions mismatch");
        } else if (result.aC()) {
            for (int i = 1; i <= result.b(); i++) {
                checkError(result.l(i));
            }
        }
    }

    /**
     * Resolve assignment (STO): removes the target and the store token from the list.
     *
     * @return the store target or null
     * @throws StoreTargetException if the target of OPERATOR_STORE is not a variable
     * @see TokenType#OPERATOR_STORE
     */
    private static Token extractStoreTarget(ExpressionList expression, EvaluateConfig config) {
        // Acts only on the TI-84 model, and only when STO is second-to-last. For example, 2, +, 3,
        // STO, A yields A and leaves 2, +, 3. The target must be symbolic or a prefix or postfix
        // operator token, so a number after STO raises StoreTargetException.
        if (config.isTi84Model()
                && expression.size() >= 2
                && expression.get(expression.size() - 2).getType().equals(TokenType.OPERATOR_STORE)) {
            Token stored = expression.popLast();
            expression.popLast(); //remove sto token
            if (!stored.isPostfixOperator() && !stored.isSymbolic() && !stored.isPrefixOperator()) {
                throw new StoreTargetException(1, "Attempt to save value to a non-variable", stored);
            }
            return stored;
        }
        return null;
    }

    @Marker
    private static void detectNumberMode(ExpressionList expression, EvaluateConfig config) {
        // An empty list gives null, so neither branch runs. A trailing fraction or decimal
        // conversion token is popped and forces SYMBOLIC or DECIMAL on the passed config object,
        // which affects any later use of that same object.
        final Token lastToken = expression.isEmpty() ? null : expression.last();
        if (lastToken instanceof TokenFactory.FractionConversion) {
            expression.popLast();
            config.setCalculateType(OutputFormat.SYMBOLIC);
        } else if (lastToken instanceof TokenFactory.DecimalConversion) {
            expression.popLast();
            config.setCalculateType(OutputFormat.DECIMAL);
        }
    }

    /**
     * Remove polar or rectangle conversion token, return DisplayMode
     */
    private static DisplayMode detectOutputMode(ExpressionList expression, EvaluateConfig config) {
        // Priority runs in this order: an explicit polar or rect conversion token, then complex
        // mode set to polar output, then the shape of the tree root. With none of these, the
        // config's own format type is returned.
        DisplayMode outputFormatType = config.getOutputFormatType();
        // Reads the last token after detectNumberMode and extractStoreTarget have already removed
        // theirs; an empty list is left to buildTree, which reports the empty input.
        Token token = expression.isEmpty() ? null : expression.last();
        if (token instanceof TokenFactory.PolarConversion) {
            expression.remove(token);
            outputFormatType = DisplayMode.POLAR_COORDINATES;
        } else if (token instanceof TokenFactory.RectComplexConversion) {
            expression.remove(token);
            outputFormatType = DisplayMode.COMPLEX;
        } else if (config.isComplexMode()
                && config.getComplexOutputType() == DisplayMode.POLAR_COORDINATES) {
            outputFormatType = DisplayMode.POLAR_COORDINATES;
        } else {
            // The tree is built here only to inspect its root; evaluateWithSpecialOutput builds it
            // again afterwards from the same list.
            final ExpressionNode<? extends Token> tree = ExpressionTools.buildTree(expression, config);
            final Token rootToken = tree.getData();
            final TokenType type = rootToken.getType();

            // quotient with two operands: show quotient and remainder
            if (type == TokenType.OPERATOR_QUOTIENT && tree.getChildren().size() == 2) {
                outputFormatType = DisplayMode.DIV_MOD;
            } else if (rootToken instanceof Function && type == TokenType.FUN_POL) {
                outputFormatType = DisplayMode.RECT_TO_POLAR;
            } else if (rootToken instanceof Function && type == TokenType.FUN_REC) {
                outputFormatType = DisplayMode.POLAR_TO_RECT;
            } else if (config.isAutoDetectDms()) {
                if (outputFormatType != DisplayMode.DMS) {
                    boolean containDegreeToken = false;
                    for (Token item : expression) {
                        if (item instanceof TokenFactory.DegreeToken) {
                            containDegreeToken = true;
                            break;
                        }
                    }
                    if (!containDegreeToken) return outputFormatType;
                    for (Token item : expression) {
                        if (item instanceof Function) {
                            return outputFormatType;
                        }
                    }
                    return DisplayMode.DMS;
                }
            }
        }
        return outputFormatType;
    }

    @Override
    public y getVariable(String name) {
        // Reads the name through the engine config and evaluates it with expand. getFunction
        // differs only in going through simplify, which adds the ae.ap step first.
        return expand(engine.a().c(name));
    }

    @Override
    public void setVariable(String name, y expression) {
        engine.a(name, expression);
    }

    @Override
    public void setFunction(ax symbol, y function) {
        engine.a(symbol, function);
    }

    public org.h.b.e.d_2 getEngine() {
        return engine;
    }

    @Override
    public y getFunction(String name) {
        return simplify(engine.a().c(name));
    }

    @Override
    public y simplify(y expression) {
        // Goes through expand, so it shares the worker thread and the rule check made there.
        return expand(ae.ap(expression));
    }

    /**
     * Simplify expression with context.
     *
     * @param expression math expression
     * @param defaultConfig     config to simplify
     * @return valid expression, but may contain unknown variable
     * @throws UnsupportedResultException if can't simplify expression
     */
    @Override
    public y simplifyWithContext(y expression, EvaluateConfig defaultConfig) {
        //can contain unknown variables
        y omlResult = simplify(expression);

        // Returns engine values rather than tokens. In SYMBOLIC mode every evaluable result comes
        // back unchanged. In numeric mode, and for non-evaluable input in either mode, the
        // approximation is returned when it is cB(), numeric, matrix-like or has aa() > 0;
        // anything else raises UnsupportedResultException.
        if (omlResult.cB() && !ResultUtils.isCalculable(omlResult))
            return omlResult;

        if (ResultUtils.isEvaluable(omlResult, defaultConfig)) {
            if (defaultConfig.getCalculateType() == OutputFormat.SYMBOLIC) { //return E ^ x, not convert to decimal
                if (ResultUtils.isNumericValue(omlResult))
                    return omlResult;
                else if (ResultUtils.isMatrixLike(omlResult)) {
                    return omlResult;
                }
                if (omlResult.aa() > 0) {
                    return omlResult;
                }
                return omlResult;
            } else {
                y realNumber = NumericEvaluator.evaluateNumerically(omlResult);
                if (realNumber.cB()) {
                    return realNumber;
                }
                else if (ResultUtils.isNumericValue(realNumber)) {
                    return realNumber;
                } else if (ResultUtils.isMatrixLike(realNumber)) {
                    return realNumber;
                } else if (realNumber.aa() > 0) {
                    return realNumber;
                } else {
                    throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(realNumber));
                }
            }
        } else { //result is f(x)

            y realValue = NumericEvaluator.evaluateNumerically(omlResult);
            if (realValue.cB()) {
                return realValue;
            }
            if (ResultUtils.isNumericValue(realValue)) {
                return realValue;
            } else if (ResultUtils.isMatrixLike(realValue)) {
                return realValue;
            } else if (realValue.aa() > 0) {
                return realValue;
            } else {
                throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(omlResult));
            }
        }
    }

    /**
     * Evaluates the expression on a separate thread with a larger stack.
     */
    @Override
    public y expand(y expr) {
        try {
            y origin;
            if (CalcState.randomizeInput) {
                origin = expr.e(ae.e(Math.random()));
            } else {
                origin = expr;
            }

            // Evaluates SinDegree(x) and SinGradian(x) on the calling thread to check that the
            // texts Sin(1/180*Pi*x) and Sin(1/200*Pi*x) still come out. If either differs,
            // initialize reloads every default rule before the real evaluation.
            if (!this.engine.a("SinDegree(x)").toString().equals("Sin(1/180*Pi*x)")
                    || !this.engine.a("SinGradian(x)").toString().equals("Sin(1/200*Pi*x)")) {
                initialize();  //recover formula
            }
            // One-element arrays carry the result and any throwable out of the anonymous Runnable,
            // which can only capture effectively final locals. The join below makes the worker's
            // writes visible on this thread.
            final y[] results = new y[1];
            final ThreadGroup group = new ThreadGroup("CalculateThread");
            final Exception[] exceptions = new Exception[1];
            final Error[] errors = new Error[1];
            final y input = origin;
            // A new thread group and thread are made per call, with a requested stack of
            // 1024*1024*2 = 2,097,152 bytes, so deep engine recursion gets more room. The JVM may
            // treat that size only as a hint.
            Thread t_ = new Thread(group, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set on the worker before evaluation, so during the call it holds the
                        // expression being worked on.
                        CalcState.currentExpression = input;
                        results[0] = engine.a(input);
                    } catch (Exception e) {
                        exceptions[0] = e;
                    } catch (Error e) {
                        // Errors such as StackOverflowError are logged with the input here, then
                        // rethrown on the caller's thread below.
                        errors[0] = e;
                        DebugLog.logError(e, input);
                    }
                }
            }, "CalculateThread", 1024 * 1024 * 2);
            t_.start();
            try {
                t_.join(); //wait
            } catch (InterruptedException e) {
                // If the caller is interrupted while waiting, the unevaluated, possibly
                // randomized, input is returned and the worker is left running.
                e.printStackTrace();
                return origin;
            }
            // Only one of the two slots can be set, since the worker's try ends at the first
            // throwable it catches.
            if (exceptions[0] != null) {
                throw exceptions[0];
            }
            if (errors[0] != null) {
                throw errors[0];
            }
            return results[0];
        } catch (Throwable throwable) {
            throw MathEvaluator.<RuntimeException>sneakyThrow(throwable);
        }
    }

    @Override
    public y deleteVariable(String s) {
        // Returns engine.b for the string; callers use it to turn formatted input text into an
        // expression for expand or simplify.
        return engine.b(s);
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. T
        // inferred as RuntimeException at the call site spares the caller a throws clause.
        throw (T) thrown;
    }
}
