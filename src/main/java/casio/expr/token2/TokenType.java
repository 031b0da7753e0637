package casio.expr.token2;

/**
 * Enum representing all possible types of tokens in the calculator.
 *
 * <p>This enum defines the token types used for parsing and evaluating mathematical expressions. Each token
 * represents a specific element of an expression, such as an operator, parenthesis, digit, constant, or function.
 * </p>
 *
 * <p>Token categories include:</p>
 * <ul>
 *     <li><b>Operators:</b> Arithmetic and logical operators such as +, -, *, /, ^, % etc.</li>
 *     <li><b>Blocks and Parentheses:</b> Opening and closing symbols for grouping expressions and terms.</li>
 *     <li><b>Functions:</b> Mathematical functions like sin, cos, log, sqrt, etc.</li>
 *     <li><b>Constants:</b> Symbols representing mathematical constants like π (PI), e (Euler's number), etc.</li>
 *     <li><b>Digits:</b> Numeric characters (0–9, A–F) and the decimal separator.</li>
 *     <li><b>Variables:</b> Special variables like expression variables and anonymous variables.</li>
 * </ul>
 *
 * @see #OPERATOR_PLUS
 * @see #B_PARENTHESES_OPEN
 * @see #FUN_SIN
 * @see #CONST_PI
 * @see #DIGIT_0
 */
public enum TokenType {

    /** Operator: Addition (+) */
    OPERATOR_PLUS,

    /** Operator: Subtraction (−) */
    OPERATOR_SUBTRACT,

    /** Operator: Multiplication (×) */
    OPERATOR_MUL,

    /** Operator: Division (÷) */
    OPERATOR_DIV,

    /** Operator: Modulo (mod) */
    OPERATOR_MOD,

    /** Operator: Polar form */
    OPERATOR_POLAR,

    /** Operator: Exponent */
    OPERATOR_EXP,

    /** Operator: Exponentiation (^) */
    OPERATOR_POWER,

    /** Operator: Permutation (nPr) */
    OPERATOR_PERMUTATION,

    /** Operator: Combination (nCr) */
    OPERATOR_COMBINATION,

    /** Operator: Fraction */
    OPERATOR_FRACTION,

    /** Operator: Equality (=) */
    OPERATOR_EQUAL,

    /** Operator: Approximation */
    OPERATOR_APPROX,

    /** Operator: Quotient */
    OPERATOR_QUOTIENT,

    /** Operator: Dot product (∙) */
    OPERATOR_DOT_PRODUCT,

    /** Operator: Logic AND (and) */
    OPERATOR_LOGIC_AND,

    /** Operator: Logic OR (or) */
    OPERATOR_LOGIC_OR,

    /** Operator: Logic XOR (xor) */
    OPERATOR_LOGIC_XOR,

    /** Operator: Logic NOT (not) */
    OPERATOR_LOGIC_NOT,

    /** Operator: Unary negation (−) */
    OPERATOR_NEGATIVE,

    /** Operator: Factorial (x!) */
    OPERATOR_FACTORIAL,

    /** Operator: Percentage (%) */
    OPERATOR_PERCENT,

    /** Operator: Normalized variate */
    OPERATOR_NORMALIZE_VARIATE,

    /** Operator: Estimate x (x̂) */
    OPERATOR_ESTIMATE_X,

    /** Operator: Estimate x2 */
    OPERATOR_ESTIMATE_X2,

    /** Operator: Estimate y (ŷ) */
    OPERATOR_ESTIMATE_Y,

    /** Operator: Engineering notation */
    OPERATOR_ENGINEER,

    /** Operator: Postfix derivative */
    OPERATOR_POSTFIX_D,

    /** Operator: Infix derivative */
    OPERATOR_INFIX_D,

    /** Operator: Metric conversion */
    OPERATOR_METRIC_CONVERSION,

    /** Operator: Store (STO) */
    OPERATOR_STORE,

    /** Block: Opening parenthesis (() */
    B_PARENTHESES_OPEN,

    /** Block: Closing parenthesis ()) */
    B_PARENTHESES_CLOSE,

    /** Block: Superscript opening */
    B_SUPERSCRIPT_OPEN,

    /** Block: Superscript closing */
    B_SUPERSCRIPT_CLOSE,

    /** Block: Fraction opening */
    B_FRACTION_OPEN,

    /** Block: Fraction closing */
    B_FRACTION_CLOSE,

    /** Block: Square root opening (√) */
    B_SQRT_OPEN,

    /** Block: Square root closing (√) */
    B_SQRT_CLOSE,

    /** Block: Absolute value opening (|) */
    B_ABS_OPEN,

    /** Block: Absolute value closing (|) */
    B_ABS_CLOSE,

    /** Block: Integral opening */
    B_INT_OPEN,

    /** Block: Integral closing */
    B_INT_CLOSE,

    /** Block: Repeating decimal opening */
    B_REPEAT_DECIMAL_OPEN,

    /** Block: Repeating decimal closing */
    B_REPEAT_DECIMAL_CLOSE,

    /** Block: Opening of a term */
    B_TERM_OPEN,

    /** Block: Closing of a term */
    B_TERM_CLOSE,

    /** Block: List closing (<code>}</code>) */
    B_LIST_CLOSE,

    /** Block: List opening (<code>{</code>) */
    B_LIST_OPEN,

    /** Function: Sine (sin) */
    FUN_SIN,

    /** Trigonometric function: Inverse sine (arcsin) */
    FUN_ARCSIN,

    /** Trigonometric function: Cosine (cos). */
    FUN_COS,

    /** Trigonometric function: Inverse cosine (arccos) */
    FUN_ARCCOS,

    /** Trigonometric function: Tangent (tan). */
    FUN_TAN,

    /** Trigonometric function: Inverse tangent (arctan) */
    FUN_ARCTAN,

    /** Trigonometric function: Cotangent (cot).   */
    FUN_COT,

    /** Trigonometric function: Inverse cotangent (arccot) */
    FUN_ARCCOT,

    /** Trigonometric function: Cosecant (csc). */
    FUN_CSC,

    /** Trigonometric function: Secant (sec). */
    FUN_SEC,

    /** Complex function: Argument (arg) */
    FUN_ARG,

    /** Function: Integer surd. */
    FUN_I_SURD,

    /** Function: Base-10 logarithm (log10) */
    FUN_LOG10,

    /** Function: Square root (sqrt) */
    FUN_SQRT,

    /** Function: Absolute value (abs) */
    FUN_ABS,

    /** Function: Logarithm with arbitrary base */
    FUN_LOG_N,

    /** Function: Polar coordinates (Pol) */
    FUN_POL,

    /** Function: Rectangular coordinates (Rec) */
    FUN_REC,

    /**
     * This type has no doc comment, unlike its neighbour FUN_DERIVATIVE.
     */
    FUN_NUMERIC_DERIVATIVE,

    /** Calculus: Derivative */
    FUN_DERIVATIVE,

    /** Calculus: Definite integral                */
    FUN_DEFINED_INTEGRATE,

    /** Calculus: Indefinite integral                           */
    FUN_UNDEFINED_INTEGRATE,

    /** Function: Summation               */
    FUN_SUM,

    /** Function: Product */
    FUN_PRODUCT,

    /** Calculus: Limit                */
    FUN_LIMIT,

    /** Function: List                          */
    FUN_LIST,

    /** Function: Mixed fraction. */
    FUN_MIXED_FRACTION,

    /** Constant: π ≈ 3.14                                            */
    CONST_PI,

    /** Constant: e ≈ 2.71828                                    */
    CONST_E,

    /** Constant: imaginary unit i                                                  */
    CONST_I,

    /** Constant: ∞ (infinity)                                        */
    CONST_INFINITY,

    /** Conversion: Fahrenheit to Celsius (°F→°C)                    */
    OPERATOR_CONVERSION_F_TO_C,

    /** Conversion: Celsius to Fahrenheit (°C→°F)                    */
    OPERATOR_CONVERSION_C_TO_F,

    /** Digit: 0                                    */
    DIGIT_0,

    /** Digit: 1                                    */
    DIGIT_1,

    /** Digit: 2                                    */
    DIGIT_2,

    /** Digit: 3                                    */
    DIGIT_3,

    /** Digit: 4                                    */
    DIGIT_4,

    /** Digit: 5                                    */
    DIGIT_5,

    /** Digit: 6                                   */
    DIGIT_6,

    /** Digit: 7                                    */
    DIGIT_7,

    /** Digit: 8                                    */
    DIGIT_8,

    /** Digit: 9                                    */
    DIGIT_9,

    /** Digit: A                                   */
    DIGIT_A,

    /** Digit: B                                   */
    DIGIT_B,

    /** Digit: C                                   */
    DIGIT_C,

    /** Digit: D                                        */
    DIGIT_D,

    /** Digit: <code>E</code>                      */
    DIGIT_E,

    /** Digit: <code>F</code>                        */
    DIGIT_F,

    /** Decimal separator (.)                           */
    DECIMAL_SEPARATOR,

    /** Variable: Matrix          */
    VAR_MATRIX,

    /**Variable: Matrix A*/
    VAR_MAT_A,

    /**Variable: Matrix B*/
    VAR_MAT_B,

    /**Variable: Matrix C*/
    VAR_MAT_C,

    /**Variable: Matrix D*/
    VAR_MAT_D,

    /**Variable: Matrix answer*/
    VAR_MAT_ANS,

    /**
     * These vector types have no doc comments, unlike the matrix group above them.
     */
    VAR_VECTOR,

    VAR_VECTOR_A,

    VAR_VECTOR_B,

    VAR_VECTOR_C,

    VAR_VECTOR_D,

    VAR_VECTOR_ANS,

    /** Statistics: Single-variable data                */
    VAR_STAT_SINGLE,

    /** Statistics: Paired data                         */
    VAR_STAT_PAIRED,

    /** Any other constant */
    CONSTANT,

    /** Symbolic algebra variable                       */
    EXPR_VARIABLE,

    /** Anonymous variable                                        */
    ANONYMOUS_VARIABLE,

    FUNCTION,

    STRING,

    NUMBER,

    /**
     * An empty block is a block with no content.
     */
    EMPTY_BLOCK,

    /** Complex infinity.           */
    CONST_COMPLEX_INFINITY,

    /** Constant: false                    */
    CONST_FALSE,

    /** Constant: true                          */
    CONST_TRUE,

    FUN_MATRIX,

    FUN_VECTOR,

    /** Function: Simplify                   */
    FUN_SIMPLIFY,

    /** Function: Factor                                       */
    FUN_FACTOR,

    /** Function: Expand all                                   */
    FUN_EXPAND_ALL,

    /**
     * This generic type is the only one OperatorFactory.createOperator accepts.
     */
    OPERATOR,

    /** Indeterminate value.           */
    CONST_INDETERMINATE,

    /** Solves for the unknown variable in an expression.                  */
    FUN_SOLVE,

    OPERATOR_RULE,

    /** No token type                                   */
    NONE,

    /** Separator between terms                                   */
    TERM_SEPARATOR,

    /** Token type representing the degree sign: °.                  */
    DEGREE,

    /** Token type representing the minute sign: '.                  */
    MINUTE,

    /** Token type representing the second sign: ''.                 */
    SECOND;
}
