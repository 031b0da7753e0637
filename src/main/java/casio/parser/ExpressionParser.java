package casio.parser;

import casio.calc.base.errors.parse.ParseException;
import casio.engine.rules.base.NumberBase;
import casio.engine.rules.translate.ExpressionTools;
import casio.parser.shunting.ShuntingYard;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.functions.FunctionFactory;
import casio.functions.MatrixFunction;
import casio.functions.VectorFunction;
import casio.tokens.NumberToken;
import casio.engine.tokens.operators.OperatorFactory;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.token.variable.Expression;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.expression.ExpressionList;

import com.soltavik.function.Predicate;

import ti84.variable.VariableNames;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The work horse of parsing expressions.
 * 
 */
public class ExpressionParser implements Parser {
	/**
	 * Accepts ".5", "5.", "5", "5.25" and an optional exponent such as "1e-3", anchored at the
	 * start of the remaining input so only a literal at the current position matches.
	 */
	final static Pattern decimalPattern = Pattern.compile("((^(([0-9]+)?\\.[0-9]+)|^(([0-9]+\\.)([0-9]+)?)|^([0-9]+(\\.[0-9]+)?))([eE][+-]?[0-9]+(\\.[0-9]+)?)?)");
	/**
	 * The class also admits the digit 8, so "18" reaches BigInteger with radix 8 and throws
	 * NumberFormatException there rather than failing to match.
	 */
	private final static Pattern octalPattern = Pattern.compile("^[0-8]+");
	private final static Pattern hexPattern = Pattern.compile("^[0-9a-fA-F]+");
	private final static Pattern binaryPattern = Pattern.compile("^[01]+");
	
	/**
	 * A trailing apostrophe is part of the name, so "f'" is read as one identifier before the
	 * prime operator in parseTerm is ever reached.
	 */
	private final static Pattern identifierPattern = Pattern.compile("^[A-Za-z_$]+[A-Za-z0-9_$']*");
	protected String input;
	protected int position;
	protected NumberBase base;
	private char lastChar;
	private final Predicate<Character> whitespace = new Predicate<Character>() {
		@Override
		public boolean test(Character c) {
			// Backslashes count as whitespace so a stray continuation left after
			// removeLineContinuations is skipped instead of failing to parse.
			return Character.isWhitespace(c) || c == '\n' || c == '\r' || c == '\\'; /* line continuation */
		}
	};
	/**
	 * Only characters listed here reach parseOperator's switch; a new operator spelling must be
	 * added both here and as a case below.
	 */
	private final static String operatorChars = "+-*\u00d7/\u00f7^!%\u2220|&<>=.~\u2212\u2012\u2013\u2014\u2015";
	private Token lastResult = null;
	private boolean degrees = false;
	
	public ExpressionParser() {
		
	}
	
	/**
	 * Constructor
	 * 
	 * @param s the string to parse
	 */
	public ExpressionParser(String s) {
		this(s, NumberBase.DECIMAL);
	}
	
	/**
	 * Constructor
	 * 
	 * @param s the string to parse
	 * @param b the number base used for numeric literals
	 */
	public ExpressionParser(String s, NumberBase b) {
		super();
		// Continuations are joined before any matching, so a number or identifier split by a
		// backslash-newline is read as one token.
		input = removeLineContinuations(s);
		position = 0;
		base = b;
	}
	
	/**
	 * Removes the line continuations (a backslash followed by a newline)
	 * 
	 * @param s the input to clean
	 * @return s without line continuations
	 */
	private String removeLineContinuations(String s) {
		return s.replaceAll("\\\\\n", "");
	}
	
	/**
	 * 
	 * @return the ExpressionList from the next term
	 */
	private ExpressionList parseTerm() {
		skipWhitespace();
		
		Token n = parseNumber();
		if (n != null) {
			return new ExpressionList(n);
		}
		
		Token f = parseOperator();
		
		if (f != null) {
			return new ExpressionList(f);
		}
		
		StringToken s = parseString();
		if (s != null) {
			return new ExpressionList(s);
		}
		
		String id = parseIdentifier();
		if (id != null) {
			Token f2 = parseWordOperator(id);
			if (f2 != null) {
				return new ExpressionList(f2);
			}
			// hasMore skips whitespace first, so "sin (x)" is still treated as a call; with no
			// input left the name falls through to a constant or variable.
			if (hasMore() && (peekChar() == '(' || peekChar() == '[')) {
				return new ExpressionList(parseFunction(id));
			}
			// Order matters: a name followed by a bracket is always a function, even if it would
			// otherwise match a constant such as "E".
			Expression ex = parseNamedConstant(id);
			if (ex != null) {
				return new ExpressionList(ex);
			}
			FunctionExpression fe = findConstant(id);
			if (fe != null) {
				return new ExpressionList(fe);
			}
			return new ExpressionList(parseVariable(id));
		}
		char c = nextChar();
		
		// A run of backslashes before a character is dropped, so "\(" parses as "(".
		while (c == '\\') {
			c = nextChar();
		}
		
		switch (c) {
		
			case '(':
				return new ExpressionList(BuiltinFunctions.leftParen());
				
			case ')':
				return new ExpressionList(BuiltinFunctions.rightParen());
				
			case ',':
				return new ExpressionList(TokenFactory.createTermSeparator());
				
			case '{':
				// An opening brace yields two tokens, the list function followed by the brace, so
				// "{1,2}" becomes a list call.
				return new ExpressionList(FunctionFactory.listFunction(), BuiltinFunctions.openBrace());
				
			case '}':
				return new ExpressionList(BuiltinFunctions.closeBrace());
				
			case '[':
				return new ExpressionList(BuiltinFunctions.openBracket());
				
			case ']':
				return new ExpressionList(BuiltinFunctions.closeBracket());
			
			case ';':
				return new ExpressionList(TokenFactory.createColon());
				
			case '\u03c0':
				return new ExpressionList(BooleanSymbols.constantPi());
				
			case '\u00b0':
				// The degree sign switches quotes to angle notation: afterwards '"' means seconds
				// and "'" means minutes, until a '"' switches it back.
				degrees = true;
				return new ExpressionList(TokenFactory.createDegree());
			case '"':
				degrees = false;
				return new ExpressionList(TokenFactory.createSecond());
			case '\'':
				if (degrees) {
					return new ExpressionList(TokenFactory.createMinute());
				} else {
					// Outside degree notation the apostrophe is the prime operator.
					return new ExpressionList(OperatorFactory.prime());
				}
			default:
				throw new ParseException("Could not parse " + c);
		}
	}
	
	/**
	 * Identify a math word operator like "mod", "div", etc.
	 *
	 * 
	 * @param term the identifier to check
	 * @return the operator, or null if term is not a word operator
	 */
	
	private Token parseWordOperator(final String term) {
		switch (term) {
			case "mod":
				return OperatorFactory.modulo();
			case "div":
				return OperatorFactory.intDivide();
			default:
				return null; // not a word operator
		}
	}
	
	/**
	 * Parses a quoted string
	 * 
	 * @return a StringToken if " is encountered. Else, null.
	 */
	private StringToken parseString() {
		// While degrees is set, '"' is left for parseTerm, where it becomes the seconds token and
		// resets the flag.
		if (degrees) { // " is NOT string delimiter if degrees is true
			return null;
		}
		if (peekChar() != '"') {
			return null; // not a string
		}
		StringBuilder s = new StringBuilder();
		nextChar(); // consume quote
		// An unterminated string runs past the end of input and throws
		// StringIndexOutOfBoundsException from charAt.
		while (peekChar() != '"') {
			s.append(nextChar());
		}
		nextChar();
		return new StringToken(s.toString());
	}
	
	/**
	 * Creates the variable token for a name
	 * 
	 * @param var The name of the variable to parse.
	 * @return the variable token
	 */
	private Token parseVariable(final String var) {
		// not a function. Variable
		return BooleanSymbols.forName(var);
	}
	
	/**
	 * Looks up a name among the known function names and list variables
	 * 
	 * @param var the name to look up
	 * @return a FunctionExpression associated with var, or null
	 */
	private FunctionExpression findConstant(final String var) {
		// Checked before the function-name table, and case-insensitively, so any casing of
		// "RandomReal" without brackets becomes the random-real expression.
		if (var.equalsIgnoreCase("RandomReal")) {
			return FunctionFactory.randomRealExpression();
		}
		for (String name : FunctionUtils.FUNCTION_NAMES) {
			if (name.equals(var)) {
				return FunctionUtils.createFunction(name);
			}
		}
		// List names are matched case-insensitively, unlike function names above, which must match
		// exactly.
		for (String name : VariableNames.getListNames()) {
			if (name.equalsIgnoreCase(var)) {
				return VariableNames.listVariable(name);
			}
		}
		return null;
	}
	
	/**
	 * Helper for parseTerm. Reads the possible identifiers
	 * 
	 * 
	 */
	private String parseIdentifier() {
		Matcher m = identifierPattern.matcher(input.substring(position));
		if (m.find()) {
			String result = m.group();
			position += result.length();
			return result;
		}
		return null; // Not a identifier
	}
	
	/**
	 * Reads the possible operator when parsing term
	 * 
	 * @return the operator token or null if not an operator
	 */
	private Token parseOperator() {
		// Called by parseTerm after skipWhitespace, but peekChar throws if the input ends exactly
		// here.
		if (!operatorChars.contains(String.valueOf(peekChar()))) {
			return null; // not an operator
		}
		String op = String.valueOf(nextChar());
		switch (op) {
			case "+":
				return OperatorFactory.plus();
			case "-":
			case "\u2212":
			case "\u2012":
			case "\u2013":
			case "\u2014":
			case "\u2015":
				// hasMore skips whitespace, so "- >" is also read as the arrow.
				if (hasMore() && peekChar() == '>') {
					nextChar();
					return OperatorFactory.rightArrow();
				}
				return OperatorFactory.minus();
			case "*":
			case "\u00d7":
				return OperatorFactory.multiply();
			case "/":
			case "\u00f7":
				return OperatorFactory.divide();
			case "^":
				return OperatorFactory.power();
			case "!":
				if (hasMore() && peekChar() == '=') {
					nextChar();
					return casio.operators.OperatorFactory.notEqual();
				}
				// "!" after a token that ends an operand gives factorial, otherwise logical not;
				// lastResult is only set between terms by parse.
				if (ShuntingYard.endsOperand(lastResult)) {
					return OperatorFactory.factorial();
				}
				return casio.operators.OperatorFactory.not();
			case "%":
				return OperatorFactory.percent();
			case "\u2220":
				return OperatorFactory.angle();
			case "|":
				if (hasMore() && peekChar() == '|') {
					nextChar();
					return casio.operators.OperatorFactory.or();
				}
				return casio.expr.token.bitwise.OperatorFactory.createOrOperator();
			case "&":
				if (hasMore() && peekChar() == '&') {
					nextChar();
					return casio.operators.OperatorFactory.and();
				}
				return casio.expr.token.bitwise.OperatorFactory.createAndOperator();
			case "<":
				if (hasMore()) {
					if (peekChar() == '=') {
						nextChar();
						return casio.operators.OperatorFactory.lessEqual();
					} else if (peekChar() == '<') {
						nextChar();
						return casio.expr.token.bitwise.OperatorFactory.createShiftLeftOperator();
					}
				}
				return casio.operators.OperatorFactory.lessThan();
			case ">":
				if (hasMore()) {
					if (peekChar() == '=') {
						nextChar();
						return casio.operators.OperatorFactory.greaterEqual();
					} else if (peekChar() == '>') {
						nextChar();
						return casio.expr.token.bitwise.OperatorFactory.createShiftRightOperator();
					}
				}
				return casio.operators.OperatorFactory.greaterThan();
			case "=":
				if (hasMore() && peekChar() == '=') {
					// "=" and "==" both give the same equality token.
					nextChar(); // consume second '='
				}
				return casio.operators.OperatorFactory.equal();
			case ".":
				return OperatorFactory.dot();
			case "~":
				return casio.expr.token.bitwise.OperatorFactory.createNotOperator();
		}
		return null;
	}
	
	/**
	 * Helper method to parse alphabetic constants
	 * 
	 * @param term to parse
	 * @return the constant or null if not a constant
	 */
	private Expression parseNamedConstant(final String term) {
		switch (term) {
			// "E" and "I" are matched case-sensitively before lower-casing, so "e" and "i" stay
			// ordinary names.
			case "E":
				return BooleanSymbols.eConstant();
			case "I":
				return BooleanSymbols.imaginaryUnit();
		}
		final String normalized = term.toLowerCase(Locale.US);
		switch (normalized) {
			case "\u03c0": // math constants
			case "pi":
				return BooleanSymbols.constantPi();
			case "indeterminate":
				return BooleanSymbols.indeterminate();
			case "true":
				return BooleanSymbols.trueValue();
			case "false":
				return BooleanSymbols.falseValue();
			case "directedinfinity":
			case "infinity":
				return BooleanSymbols.infinity();
			case "complexinfinity":
				return BooleanSymbols.complexInfinity();
		}
		return null;
	}
	
	/**
	 * Helper method to parse a named function
	 * 
	 * @param name of the function to lookup
	 * @return the function expression associated with name
	 */
	private Token parseFunction(final String name) {
		// Function names are matched case-insensitively; unknown names still become a plain
		// function, so this never returns null.
		switch (name.toLowerCase(Locale.US)) {
			case "int":
			case "integrate":
				return FunctionFactory.undefinedIntegrate();
			case "nintegrate":
			case "dintegrate":
				return FunctionFactory.definedIntegrate();
			case "diff":
			case "derivative":
				return FunctionFactory.derivativeFunction();
			case "numericderivative":
				return FunctionFactory.numericDerivativeFunction();
			case "sum":
				return FunctionFactory.sumFunction();
			case "product":
				return FunctionFactory.productFunction();
			case "lim":
			case "limit":
			case "limitat":
				return FunctionFactory.limitFunction();
			case "simplify":
				return FunctionFactory.simplifyFunction();
			case "expand":
			case "expandall":
				return FunctionFactory.expandAllFunction();
			case "factor":
				return FunctionFactory.factorFunction();
			case "mixedfraction":
				return FunctionFactory.mixedFractionFunction();
			case "vector":
				return new VectorFunction(0);
			case "matrix":
				return new MatrixFunction(0, 0);
			case "abs":
				return FunctionFactory.absFunction();
			case "sqrt":
				return FunctionFactory.sqrtFunction();
			case "arccos":
				return FunctionFactory.arcCosFunction();
			case "arcsin":
				return FunctionFactory.arcSinFunction();
			case "arctan":
				return FunctionFactory.arcTanFunction();
			case "arccsch":
				return FunctionFactory.arcCschFunction();
			case "arcsinh":
				return FunctionFactory.arcSinhFunction();
			case "arccosh":
				return FunctionFactory.arcCoshFunction();
			case "arctanh":
				return FunctionFactory.arcTanhFunction();
			case "cos":
				return FunctionFactory.cosFunction();
			case "cosh":
				return FunctionFactory.coshFunction();
			case "cot":
				return FunctionFactory.cotFunction();
			case "csc":
				return FunctionFactory.cscFunction();
			case "sec":
				return FunctionFactory.secFunction();
			case "sin":
				return FunctionFactory.sinFunction();
			case "sinh":
				return FunctionFactory.sinhFunction();
			case "tan":
				return FunctionFactory.tanFunction();
			case "tanh":
				return FunctionFactory.tanhFunction();
			case "log":
			case "ln":
				return FunctionFactory.lnFunction();
			case "log10":
				return FunctionFactory.log10Function();
			case "logn":
				return FunctionFactory.logNFunction();
			case "gcd":
				return FunctionFactory.gcdFunction();
			case "lcm":
				return FunctionFactory.lcmFunction();
			case "isurd":
				return FunctionFactory.iSurdFunction();
			case "pol":
				return FunctionFactory.polFunction();
			case "re":
			case "real":
				return FunctionFactory.reFunction();
			case "im":
				return FunctionFactory.imFunction();
			case "rec":
				return FunctionFactory.recFunction();
			case "rationalize":
				return FunctionFactory.rationalizeFunction();
			case "randominteger":
			case "randomint":
				return FunctionFactory.randomIntExpression();
			case "randomreal":
				return FunctionFactory.randomRealFunction();
			default:
				return FunctionFactory.createPlain(name);
		}
	}
	
	/**
	 * Reads a numeric literal in the current number base at the current
	 * position.
	 * 
	 * @return a NumberToken or null
	 */

	private Token parseNumber() {
		switch (base) {
			case DECIMAL:
				Matcher m = decimalPattern.matcher(input.substring(position));
				if (m.find()) {
					String s = m.group();
					position += s.length();
					// Integers become BigInteger; a value like "3.0" is also turned into the
					// integer 3, but "3.00" or "3.0e2" stay BigDecimal.
					if (s.matches("[0-9]+")) {
						return new NumberToken(new BigInteger(s, 10));
					}
					if (s.endsWith(".0")) {
						// Only for plain "n.0"; "1e2.0" would hand "1e2" to BigInteger and throw.
						return new NumberToken(new BigInteger(s.substring(0, s.length() - 2), 10));
					}
					return new NumberToken(new BigDecimal(s));
				}
				break;
			case BINARY:
			case HEXADECIMAL:
			case OCTAL:
				Pattern p;
				switch (base) {
					case OCTAL:
						p = octalPattern;
						break;
					case BINARY:
						p = binaryPattern;
						break;
					case HEXADECIMAL:
						p = hexPattern;
						break;
					// Unreachable because the outer case limits base to the three values above.
					default:
						p = hexPattern;
				}
				m = p.matcher(input.substring(position));
				if (m.find()) {
					String s = m.group();
					position += s.length();
					// The radix is kept in the token so the value can be shown again in its input
					// base.
					return new NumberToken(new BigInteger(s, base.getRadix()), base.getRadix());
				}
		}
		return null; // not a number
	}
	
	/**
	 * Method to read the next character without incrementing position
	 * 
	 * @return the first character of the unparsed input
	 */
	private char peekChar() {
		// Throws StringIndexOutOfBoundsException at end of input; callers check hasMore first
		// where input may run out.
		return input.charAt(position);
	}
	
	/**
	 * Method to get the next character and increment position
	 * 
	 * @return the first char of unparsed input. Removes it at the same time
	 */
	private char nextChar() {
		return input.charAt(position++);
	}
	
	/**
	 * Skips whitespace and checks if any input is left
	 * 
	 * @return whether or not there is more input
	 */
	private boolean hasMore() {
		skipWhitespace();
		return position < input.length();
	}
	
	/**
	 * Skips whitespace, newlines and backslashes at the current position.
	 */
	private void skipWhitespace() {
		while (position < input.length() && whitespace.test(peekChar())) {
			nextChar();
		}
	}
	
	/**
	 * Parses the input and post-processes the tokens
	 * 
	 * @return the parsed ExpressionList
	 */
	@Override
	public ExpressionList parse() {
		return parse(true);
	}
	
	/**
	 * Parses the whole input
	 * 
	 * @param simplify whether the tokens are post-processed before returning
	 * @return the parsed ExpressionList
	 */
	@Override
	public ExpressionList parse(final boolean simplify) {
		ExpressionList tokens = new ExpressionList();
		while (hasMore()) {
			ExpressionList term = parseTerm();
			// lastResult is updated per term so parseOperator can tell factorial from not for the
			// next "!".
			lastResult = term.last();
			tokens.addAll(term);
		}
		// parse() passes true, so callers get processed tokens unless they ask for the raw list.
		return simplify ? ExpressionTools.normalize(tokens) : tokens;
	}
}
