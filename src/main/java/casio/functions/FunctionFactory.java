/*
 * Builds the calculator's function tokens, pairing a display string, an optional machine name and
 * a TokenType, either directly through the Function constructors or through create, createOf and
 * createPlain. fromName maps a case-insensitive name or alias to one of these factories and falls
 * back to a plain FUNCTION token. fromToken restores a saved token from its ExpressionMap.
 * createVector and createMatrix return a whole bracketed token list for a table rather than a
 * single token.
 */
package casio.functions;

import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.token.variable.Expression;
import casio.expr.token.BlockTokenFactory;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;

import java.util.Locale;

public class FunctionFactory {
  private FunctionFactory() {
  }

  /**
   * The type stays FUNCTION; only the machine name "Ceiling" differs from the displayed "Ceil", so
   * describe and toString yield "Ceiling".
   */
  public static Function ceilFunction() {

    /**
     * Ceiling function
     */
    return create("Ceil", "Ceiling");
  }

  public static Function floorFunction() {

    /**
     * Floor function
     */
    return new Function("Floor");
  }

  public static Function polFunction() {
    return new Function("Pol", TokenType.FUN_POL);
  }

  public static Function recFunction() {
    return new Function("Rec", TokenType.FUN_REC);
  }

  /**
   * Display and machine name are both "Integrate"; fromName reaches this only through "nintegrate"
   * or "dintegrate", because "integrate" selects undefinedIntegrate.
   */
  public static Function definedIntegrate() {
    return new Function("Integrate", "Integrate", TokenType.FUN_DEFINED_INTEGRATE);
  }

  public static Function argFunction() {

    /**
     * Complex argument function
     */
    return new Function("Arg", TokenType.FUN_ARG);
  }

  public static Function conjugateFunction() {
    return new Function("Conjugate");
  }

  /**
   * The display is a single Unicode symbol, while toString returns the machine name "Product";
   * sumFunction follows the same pattern with "Sum".
   */
  public static Function productFunction() {
    return new Function("\u220F", "Product", TokenType.FUN_PRODUCT);
  }

  public static Function sumFunction() {
    return new Function("\u2211", "Sum", TokenType.FUN_SUM);
  }

  public static Function arcCschFunction() {
    return createPlain("ArcCsch");
  }

  public static Function reFunction() {
    return createPlain("Re");
  }

  public static Function imFunction() {
    return createPlain("Im");
  }

  public static Function cothFunction() {

    /**
     * Hyperbolic cotangent function
     */
    return createPlain("Coth");
  }

  /**
   * Unlike cothFunction, this one carries a machine name, so the superscript display differs from
   * the "ArcCoth" text that describe returns.
   */
  public static Function arcCothFunction() {
    /**
     * Hyperbolic Inverse cotangent function
     */
    return create("Coth\u207B\u00B9", "ArcCoth");

  }

  public static Function limitFunction() {
    return new Function("Lim", "LimitAt", TokenType.FUN_LIMIT);
  }

  public static Function rationalizeFunction() {

    return new Function("Rationalize");
  }

  /**
   * The display text is empty, but toString still returns "List" because machineExpr is non-empty;
   * sqrtFunction and iSurdFunction work the same way.
   */
  public static Function listFunction() {

    return new Function("", "List", TokenType.FUN_LIST);
  }

  public static Function solveFunction() {
    return new Function("Solve", TokenType.FUN_SOLVE);
  }

  public static Function simplifyFunction() {

    return new Function("Simplify", "Simplify", TokenType.FUN_SIMPLIFY);
  }

  public static Function expandAllFunction() {

    return new Function("ExpandAll", "ExpandAll", TokenType.FUN_EXPAND_ALL);
  }

  public static Function undefinedIntegrate() {

    return new Function("UndefinedIntegrate", TokenType.FUN_UNDEFINED_INTEGRATE);
  }

  public static Function factorFunction() {

    return new Function("Factor", "Factor", TokenType.FUN_FACTOR);
  }

  /**
   * The machine name is the short "D", not the displayed "Derivative".
   */
  public static Function derivativeFunction() {
    return new Function("Derivative", "D", TokenType.FUN_DERIVATIVE);
  }


  /**
   * Returns an Expression from BooleanSymbols, not a Function, so it has no parameter count;
   * randomRealFunction is the function-token form.
   */
  public static Expression randomRealExpression() {

    return BooleanSymbols.create("Ran#", "RandomReal()");
  }

  public static Function randomRealFunction() {

    return createPlain("RandomReal");
  }

  public static Function mixedFractionFunction() {

    return new Function("MixedFraction", TokenType.FUN_MIXED_FRACTION);
  }

  /**
   * Builds one row of capacity cells, matching VectorFunction's fixed row count of 1.
   */
  public static ExpressionList createVector(int capacity) {
    return buildTable(1, capacity, new VectorFunction(capacity));
  }

  public static ExpressionList createMatrix(int row, int col) {
    return buildTable(row, col, new MatrixFunction(row, col));
  }

  /**
   * Lays out the table token and an open bracket, then for each row an element holding its cells
   * (each cell is an element, an empty block and a close element), with explicit separators
   * between cells and between rows, and finally a close bracket. A 1 by 2 table gives 12 tokens;
   * in general the count is 2 + row * (4 * col + 2).
   */
  private static ExpressionList buildTable(int row, int col, Function tableObject) {
    final ExpressionList output = new ExpressionList();
    output.add(tableObject);
    output.add(BuiltinFunctions.openBracket());
    for (int i = 0; i < row; i++) {
      final Token newElement0 = BuiltinFunctions.createElement();
      // Only the row wrapper is marked here; cell tokens are left as createElement builds them.
      newElement0.setCanPutCursorAfter(false);
      output.add(newElement0);
      for (int j = 0; j < col; j++) {
        output.add(BuiltinFunctions.createElement());
        output.add(BlockTokenFactory.createEmptyBlock());
        output.add(BuiltinFunctions.closeElement());
        // Separators go only between neighbours, so a row of col cells gets col - 1 of them.
        if (j != col - 1) {
          output.add(TokenFactory.createExplicitTermSeparator());
        }
      }
      output.add(BuiltinFunctions.closeElement());
      if (i != row - 1) {
        output.add(TokenFactory.createExplicitTermSeparator());
      }

    }
    output.add(BuiltinFunctions.closeBracket());

    // When row and col are at least 1, index 3 is the first cell's opening element (0 is the table
    // token, 1 the bracket, 2 the row wrapper); with col 0 it is the row's close element instead.
    final Token newElement = output.get(3);

    newElement.setCanDelete(true);
    // Every other token in the list, including the table token and both brackets, becomes a child
    // of that one deletable element; the 1 by 2 case gives it 11 children.
    for (Token token : output) {
      if (newElement != token) {
        newElement.addChildren(token);
      }
    }
    return output;
  }

  public static Function iSurdFunction() {

    return new Function("", "ISurd", TokenType.FUN_I_SURD);
  }

  public static Function fromName(String name) {
    // Lowercasing with Locale.US keeps matching independent of the default locale, so "ISURD" and
    // "isurd" both hit the first case; a null name throws NullPointerException here.
    switch (name.toLowerCase(Locale.US)) {
      case "isurd":
        return iSurdFunction();

      case "csc":
        return cscFunction();
      case "sec":
        return secFunction();

      case "cot":
        return cotFunction();

      case "arccot":
      case "acot":
        return arcCotFunction();


      case "sin":
        return sinFunction();
      case "arcsin":
      case "asin":
        return arcSinFunction();

      case "cos":
        return cosFunction();
      case "arccos":
      case "acos":
        return arcCosFunction();

      case "tan":
        return tanFunction();
      case "arctan":
      case "atan":
        return arcTanFunction();

      case "log10":
        return log10Function();
      // Both "log" and "ln" give the natural logarithm token, not Log10 or logNFunction.
      case "log":
      case "ln":
        return lnFunction();

      case "sqrt":
        return sqrtFunction();
      case "abs":
        return absFunction();

      case "pol":
        return polFunction();
      case "rec":
        return recFunction();
      case "arg":
        return argFunction();

      case "sum":
        return sumFunction();
      case "prod":
      case "product":
        return productFunction();

      case "coth":
        return cothFunction();
      case "arccoth":
      case "acoth":
        return arcCothFunction();

      case "limit":
      case "lim":
        return limitFunction();


      case "list":
        return listFunction();
      case "solve":
        return solveFunction();
      case "simplify":
        return simplifyFunction();
      case "expandall":
        return expandAllFunction();

      // All three spellings give the undefined integral; the defined one needs "nintegrate" or
      // "dintegrate".
      case "undefinedintegrate":
      case "integrate":
      case "int":
        return undefinedIntegrate();
      case "nintegrate":
      case "dintegrate":
        return definedIntegrate();
      case "factor":
        return factorFunction();
      case "derivative":
        return derivativeFunction();
      case "numericderivative":
        return numericDerivativeFunction();
      case "mixedfraction":
        return mixedFractionFunction();
      // An unmatched name keeps its original case: "ArcSinh" becomes a plain token displayed
      // "ArcSinh", unlike the superscript form from arcSinhFunction, and "sinh" yields a token
      // displayed "sinh" rather than going through sinhFunction.
      default:
        return createPlain(name);
    }
  }

  /**
   * Shorthand for createOf with TokenType.FUNCTION; both pass the simplified name on as
   * machineExpr.
   */
  public static Function create(String name, String simplifiedName) {
    return createOf(name, simplifiedName, TokenType.FUNCTION);
  }

  public static Function createOf(String name, String simplifiedName, TokenType tokenType) {
    return new Function(name, simplifiedName, tokenType);
  }

  /**
   * Matrix and vector tokens are chosen by TokenType alone, and their map constructors require the
   * row and col keys.
   */
  public static Token fromToken(TokenType type, final ExpressionMap map) {
    switch (type) {
      case FUN_MATRIX:
        return new MatrixFunction(map);
      case FUN_VECTOR:
        return new VectorFunction(map);

      default:
        // Any other type is rebuilt as a plain Function only when save wrote tokenClass
        // "function"; any other map, or one without that key, gives null.
        final String tokenClass = map.getString("tokenClass");
        if (tokenClass != null) {
          if ("function".equals(tokenClass)) {
            return new Function(map);
          }
        }
        return null;
    }
  }

  public static Function roundFunction() {
    return createPlain("Round");
  }

  public static Function cscFunction() {
    return new Function("Csc", "Csc", TokenType.FUN_CSC);
  }

  public static Function createPlain(String name) {

    return new Function(name, TokenType.FUNCTION);
  }

  public static Function secFunction() {
    return new Function("Sec", "Sec", TokenType.FUN_SEC);
  }


  public static Function cotFunction() {
    return createOf("Cot", "Cot", TokenType.FUN_COT);
  }

  public static Function arcCotFunction() {


    return new Function("Cot\u207B\u00B9", "ArcCot", TokenType.FUN_ARCCOT);
  }

  public static Function sinFunction() {
    return new Function("Sin", "Sin", TokenType.FUN_SIN);
  }

  public static Function arcSinFunction() {
    return new Function("Sin\u207B\u00B9", "ArcSin", TokenType.FUN_ARCSIN);
  }

  /**
   * Unlike sinFunction, no machine name is set here, so toString falls back to getSymbol();
   * tanFunction and absFunction are built the same way.
   */
  public static Function cosFunction() {
    return new Function("Cos", TokenType.FUN_COS);
  }

  public static Function arcCosFunction() {
    return new Function("Cos\u207B\u00B9", "ArcCos", TokenType.FUN_ARCCOS);
  }

  public static Function tanFunction() {
    return new Function("Tan", TokenType.FUN_TAN);
  }

  public static Function arcTanFunction() {
    return new Function("Tan\u207B\u00B9", "ArcTan", TokenType.FUN_ARCTAN);
  }

  public static Function sinhFunction() {

    /**
     * Hyperbolic sine function
     */
    return createPlain("Sinh");

  }

  public static Function arcSinhFunction() {
    /**
     * Hyperbolic Inverse sine function
     */
    return create("Sinh\u207B\u00B9", "ArcSinh");

  }

  public static Function coshFunction() {

    /**
     * Hyperbolic cosine function
     */
    return create("Cosh", "Cosh");

  }

  public static Function arcCoshFunction() {
    /**
     * Hyperbolic Inverse cosine function
     */
    return create("Cosh\u207B\u00B9", "ArcCosh");

  }

  public static Function tanhFunction() {

    /**
     * Hyperbolic tangent function
     */
    return new Function("Tanh");

  }

  public static Function arcTanhFunction() {
    /**
     * Hyperbolic Inverse tangent function
     */
    return create("Tanh\u207B\u00B9", "ArcTanh");

  }

  /**
   * log10Function and logNFunction share the display "Log"; only this one has the machine name
   * "Log10", and their TokenTypes differ.
   */
  public static Function log10Function() {
    return new Function("Log", "Log10", TokenType.FUN_LOG10);
  }

  public static Function lnFunction() {
    return new Function("Ln");
  }

  public static Function sqrtFunction() {
    return new Function("", "Sqrt", TokenType.FUN_SQRT);
  }

  public static Function lcmFunction() {

    return new Function("LCM");
  }

  public static Function absFunction() {
    return new Function("Abs", TokenType.FUN_ABS);
  }

  public static Function gcdFunction() {

    return new Function("GCD");
  }

  public static Function numericDerivativeFunction() {

    return new Function("NumericDerivative", TokenType.FUN_NUMERIC_DERIVATIVE);
  }

  public static Function logNFunction() {

    return new Function("Log", TokenType.FUN_LOG_N);
  }

  /**
   * Returns a FUNCTION-type Function displayed "RanInt#" with machine name "RandomInt", whereas
   * randomRealExpression returns an Expression.
   */
  public static Function randomIntExpression() {
    return create("RanInt#", "RandomInt");
  }
}
