/*
 * Lists the statistics modes. Each has a display label, a description, a variable count and an
 * equation template whose $-prefixed placeholders RegressionTableBuilder swaps for letters.
 * SINGLE_VAR is the only constant with one variable and no template.
 */
package casio.calculator.regression;

public enum RegressionType {
  /**
   * The null template means this mode cannot supply an equation row to RegressionTableBuilder.
   */
  SINGLE_VAR("1-VAR", "Single variable (x)", 1, null),
  LINEAR_REG("A+BX", "Paired-variable (x, y), linear regression", 2,
      "$a+$b*$x"),
  /**
   * Labels carry HTML superscript markup for display, unlike the plain-text templates.
   */
  QUADRATIC_REG("A+BX+CX<sup><small>2</small></sup>",
      "Paired-variable (x, y), quadratic regression", 2,
      "$a+$b*$x+$c*$x^2"),
  LOGARITHMIC_REG("A+B*ln(X)", "Paired-variable (x, y), logarithm regression",
      2, "$a+$b*Ln($x)"),
  E_EXPONENTIAL_REG("Ae<sup><small>BX</small></sup>",
      "Paired-variable (x, y), e exponential regression",
      2, "$a*E^($b*$x)"),
  AB_EXPONENTIAL_REG("A*B<sup><small>X</small></sup>",
      "Paired-variable (x, y), ab exponential regression", 2,
      "$a*$b^$x"),
  POWER_REG("A*X<sup><small>B</small></sup>",
      "Paired-variable (x, y), power regression", 2, "$a*$x^$b"),
  INVERSE_REG("A+B/X", "Paired-variable (x, y), inverse regression",
      2, "$a+$b/$x");

  private final String equationLabel;

  private String description;

  private final int variableCount;

  private final String formulaTemplate;

  RegressionType(String equationLabel, String description, int variableCount,
      String formulaTemplate) {
    this.equationLabel = equationLabel;
    this.description = description;
    this.variableCount = variableCount;
    this.formulaTemplate = formulaTemplate;
  }

  public String getFormulaTemplate() {
    return formulaTemplate;
  }

  /**
   * String.replace matches placeholders as literal text, so templates must spell them exactly.
   */
  public static final String A_PLACEHOLDER = "$a";

  public static final String B_PLACEHOLDER = "$b";

  public static final String C_PLACEHOLDER = "$c";

  public static final String X_PLACEHOLDER = "$x";

  /**
   * True only for SINGLE_VAR, the one constant built with a count of 1.
   */
  public boolean isSingleVariable() {
    return variableCount == 1;
  }

  public String getDescription() {
    return description;
  }

  public String getEquationLabel() {
    return equationLabel;
  }
}
