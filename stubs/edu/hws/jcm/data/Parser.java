package edu.hws.jcm.data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for JCM's (Java Components for Mathematics) Parser, not served by Maven Central: it
 * parses real-valued formulas over the variables added to it. Numbers, the constants pi and e,
 * + - * / ^ (also **), implicit multiplication (2x, 3(x+1)), parentheses and the usual functions
 * of one argument are understood; each parsed expression can be evaluated and differentiated.
 * The options are accepted but change nothing.
 */
public class Parser {
    private final Map<String, Variable> variables = new HashMap<>();

    public Parser(int options) {
    }

    public void add(Variable variable) {
        variables.put(variable.getName(), variable);
    }

    /**
     * Parses the formula; throws IllegalArgumentException when it is not one.
     */
    public Expression parse(String text) {
        // Errors come as IllegalArgumentException, where JCM's parser throws its own ParseError.
        Reader reader = new Reader(text);
        Expression result = reader.sum();
        reader.skipSpaces();
        if (reader.pos < text.length()) {
            throw reader.error("Unexpected '" + text.charAt(reader.pos) + "'");
        }
        return result;
    }

    private final class Reader {
        final String text;
        int pos;

        Reader(String text) {
            this.text = text;
        }

        IllegalArgumentException error(String message) {
            return new IllegalArgumentException(message + " at " + pos + " in \"" + text + "\"");
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        boolean take(String token) {
            skipSpaces();
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        char peek() {
            skipSpaces();
            return pos < text.length() ? text.charAt(pos) : 0;
        }

        Expression sum() {
            Expression left = product();
            while (true) {
                if (take("+")) {
                    left = new Binary('+', left, product());
                } else if (take("-")) {
                    left = new Binary('-', left, product());
                } else {
                    return left;
                }
            }
        }

        Expression product() {
            Expression left = signed();
            while (true) {
                char c = peek();
                // Implicit multiplication applies whatever the options, while JCM allows it only
                // when the OPTIONAL_STARS option is set.
                if (c == '*' && !text.startsWith("**", pos)) {
                    pos++;
                    left = new Binary('*', left, signed());
                } else if (c == '/') {
                    pos++;
                    left = new Binary('/', left, signed());
                } else if (c == '(' || Character.isLetterOrDigit(c) || c == '.' || c == 'π') {
                    left = new Binary('*', left, power());
                } else {
                    return left;
                }
            }
        }

        Expression signed() {
            if (take("-")) {
                return new Binary('-', new Constant(0), signed());
            }
            if (take("+")) {
                return signed();
            }
            return power();
        }

        Expression power() {
            Expression base = primary();
            if (take("^") || take("**")) {
                return new Binary('^', base, signed());
            }
            return base;
        }

        Expression primary() {
            char c = peek();
            if (c == '(') {
                pos++;
                Expression inner = sum();
                if (!take(")")) throw error("Missing ')'");
                return inner;
            }
            if (Character.isDigit(c) || c == '.') {
                return number();
            }
            if (c == 'π') {
                pos++;
                return new Constant(Math.PI);
            }
            if (Character.isLetter(c)) {
                int start = pos;
                while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) pos++;
                String name = text.substring(start, pos);
                Variable variable = variables.get(name);
                if (variable != null) return variable;
                String lower = name.toLowerCase(Locale.ROOT);
                if (lower.equals("pi")) return new Constant(Math.PI);
                if (lower.equals("e")) return new Constant(Math.E);
                if (Function.isName(lower)) {
                    if (!take("(")) throw error("Missing '(' after " + name);
                    Expression argument = sum();
                    if (!take(")")) throw error("Missing ')'");
                    return new Function(lower, argument);
                }
                pos = start;
                throw error("Unknown name '" + name + "'");
            }
            throw error(c == 0 ? "Unexpected end" : "Unexpected '" + c + "'");
        }

        Expression number() {
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
                int mark = pos++;
                if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) pos++;
                if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    while (pos < text.length() && Character.isDigit(text.charAt(pos))) pos++;
                } else {
                    pos = mark;
                }
            }
            try {
                return new Constant(Double.parseDouble(text.substring(start, pos)));
            } catch (NumberFormatException e) {
                pos = start;
                throw error("Bad number");
            }
        }
    }

    static final class Constant implements Expression {
        final double value;

        Constant(double value) {
            this.value = value;
        }

        @Override
        public double getVal() {
            return value;
        }

        @Override
        public Expression derivative(Variable wrt) {
            return new Constant(0);
        }

        @Override
        public String toString() {
            return Double.toString(value);
        }
    }

    private static boolean isConstant(Expression e, double value) {
        return e instanceof Constant && ((Constant) e).value == value;
    }

    static Expression sum(Expression a, Expression b) {
        if (isConstant(a, 0)) return b;
        if (isConstant(b, 0)) return a;
        return new Binary('+', a, b);
    }

    static Expression difference(Expression a, Expression b) {
        if (isConstant(b, 0)) return a;
        return new Binary('-', a, b);
    }

    static Expression product(Expression a, Expression b) {
        if (isConstant(a, 0) || isConstant(b, 0)) return new Constant(0);
        if (isConstant(a, 1)) return b;
        if (isConstant(b, 1)) return a;
        return new Binary('*', a, b);
    }

    static Expression quotient(Expression a, Expression b) {
        if (isConstant(a, 0)) return new Constant(0);
        if (isConstant(b, 1)) return a;
        return new Binary('/', a, b);
    }

    static final class Binary implements Expression {
        final char op;
        final Expression left;
        final Expression right;

        Binary(char op, Expression left, Expression right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        @Override
        public double getVal() {
            double a = left.getVal();
            double b = right.getVal();
            switch (op) {
                case '+':
                    return a + b;
                case '-':
                    return a - b;
                case '*':
                    return a * b;
                case '/':
                    return b == 0 ? Double.NaN : a / b;
                default:
                    return power(a, b);
            }
        }

        private static double power(double a, double b) {
            if (a < 0 && b != Math.rint(b)) {
                // An odd root of a negative number is real: (-8)^(1/3) = -2.
                double inverse = 1 / b;
                if (Math.abs(inverse - Math.rint(inverse)) < 1e-9 && Math.rint(inverse) % 2 != 0) {
                    return -Math.pow(-a, b);
                }
                return Double.NaN;
            }
            return Math.pow(a, b);
        }

        @Override
        public Expression derivative(Variable wrt) {
            Expression da = left.derivative(wrt);
            Expression db = right.derivative(wrt);
            switch (op) {
                case '+':
                    return sum(da, db);
                case '-':
                    return difference(da, db);
                case '*':
                    return sum(product(da, right), product(left, db));
                case '/':
                    return quotient(difference(product(da, right), product(left, db)),
                            new Binary('^', right, new Constant(2)));
                default:
                    if (right instanceof Constant) {
                        double n = ((Constant) right).value;
                        return product(product(new Constant(n), new Binary('^', left, new Constant(n - 1))), da);
                    }
                    // d(a^b) = a^b * (b' ln a + b a' / a)
                    return product(this, sum(product(db, new Function("ln", left)),
                            quotient(product(right, da), left)));
            }
        }

        @Override
        public String toString() {
            return "(" + left + op + right + ")";
        }
    }

    static final class Function implements Expression {
        private static final String[] NAMES = {"sin", "cos", "tan", "cot", "sec", "csc",
                "asin", "acos", "atan", "arcsin", "arccos", "arctan", "sinh", "cosh", "tanh",
                "exp", "ln", "log", "log10", "log2", "sqrt", "cbrt", "cubert", "abs",
                "floor", "ceil", "ceiling", "round", "trunc", "sign", "sgn"};

        final String name;
        final Expression argument;

        Function(String name, Expression argument) {
            this.name = name;
            this.argument = argument;
        }

        static boolean isName(String name) {
            for (String n : NAMES) {
                if (n.equals(name)) return true;
            }
            return false;
        }

        @Override
        public double getVal() {
            double x = argument.getVal();
            switch (name) {
                case "sin": return Math.sin(x);
                case "cos": return Math.cos(x);
                case "tan": return Math.tan(x);
                case "cot": return 1 / Math.tan(x);
                case "sec": return 1 / Math.cos(x);
                case "csc": return 1 / Math.sin(x);
                case "asin": case "arcsin": return Math.asin(x);
                case "acos": case "arccos": return Math.acos(x);
                case "atan": case "arctan": return Math.atan(x);
                case "sinh": return Math.sinh(x);
                case "cosh": return Math.cosh(x);
                case "tanh": return Math.tanh(x);
                case "exp": return Math.exp(x);
                case "ln": return x <= 0 ? Double.NaN : Math.log(x);
                case "log": case "log10": return x <= 0 ? Double.NaN : Math.log10(x);
                case "log2": return x <= 0 ? Double.NaN : Math.log(x) / Math.log(2);
                case "sqrt": return Math.sqrt(x);
                case "cbrt": case "cubert": return Math.cbrt(x);
                case "abs": return Math.abs(x);
                case "floor": return Math.floor(x);
                case "ceil": case "ceiling": return Math.ceil(x);
                case "round": return Math.rint(x);
                case "trunc": return x < 0 ? Math.ceil(x) : Math.floor(x);
                default: return Math.signum(x);
            }
        }

        private Expression call(String function, Expression x) {
            return new Function(function, x);
        }

        private static Expression square(Expression x) {
            return new Binary('^', x, new Constant(2));
        }

        @Override
        public Expression derivative(Variable wrt) {
            Expression x = argument;
            Expression outer;
            switch (name) {
                case "sin": outer = call("cos", x); break;
                case "cos": outer = product(new Constant(-1), call("sin", x)); break;
                case "tan": outer = quotient(new Constant(1), square(call("cos", x))); break;
                case "cot": outer = quotient(new Constant(-1), square(call("sin", x))); break;
                case "sec": outer = product(call("sec", x), call("tan", x)); break;
                case "csc": outer = product(new Constant(-1), product(call("csc", x), call("cot", x))); break;
                case "asin": case "arcsin":
                    outer = quotient(new Constant(1), call("sqrt", difference(new Constant(1), square(x)))); break;
                case "acos": case "arccos":
                    outer = quotient(new Constant(-1), call("sqrt", difference(new Constant(1), square(x)))); break;
                case "atan": case "arctan":
                    outer = quotient(new Constant(1), sum(new Constant(1), square(x))); break;
                case "sinh": outer = call("cosh", x); break;
                case "cosh": outer = call("sinh", x); break;
                case "tanh": outer = quotient(new Constant(1), square(call("cosh", x))); break;
                case "exp": outer = this; break;
                case "ln": outer = quotient(new Constant(1), x); break;
                case "log": case "log10": outer = quotient(new Constant(1 / Math.log(10)), x); break;
                case "log2": outer = quotient(new Constant(1 / Math.log(2)), x); break;
                case "sqrt": outer = quotient(new Constant(0.5), this); break;
                case "cbrt": case "cubert": outer = quotient(new Constant(1 / 3.0), square(this)); break;
                case "abs": outer = call("sign", x); break;
                default: outer = new Constant(0);
            }
            return product(outer, x.derivative(wrt));
        }

        @Override
        public String toString() {
            return name + "(" + argument + ")";
        }
    }
}
