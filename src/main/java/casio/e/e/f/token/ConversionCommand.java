/*
 * Unit-conversion operator token that keeps an order code and the conversion factor text as its
 * expression. It is created from a JSON entry by parse, written by save into an ExpressionMap and
 * restored from that map by the map constructor, so the keys save writes and the constructor reads
 * must stay in step. The order code also picks the token type, giving the two temperature codes
 * their own types.
 */
package casio.e.e.f.token;

import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import casio.expr.token2.TokenType;
import casio.operators.Operator;

import java.io.FileReader;
import java.io.PrintWriter;

public class ConversionCommand extends Operator {
    protected PrintWriter writer;
    private final String order;

    private final String expression;
    private FileReader reader;
    /**
     * Order codes compared in parse against the JSON order value; any other code yields a metric
     * conversion token.
     */
    private static final String F_TO_C_CODE = "37";
    private static final String C_TO_F_CODE = "38";
    private static final String FACTOR_KEY = "factor";
    private static final String DESC_KEY = "desc";
    private static final String SYMBOL_KEY = "symbol";
    private static final String ORDER_KEY = "order";

    /**
     * Restores the command from a map written by save. The "expr" and ORDER_KEY entries must
     * match what save stores.
     */
    public ConversionCommand(ExpressionMap in) {
        super(in);
        expression = in.getString("expr");
        order = in.getString(ORDER_KEY);

    }

    /**
     * Passes precedence 157 and the factor to Operator, and also keeps the factor as this
     * command's expression text.
     */
    public ConversionCommand(String order, String symbol, String factor,
                             TokenType type) {
        super(symbol, factor, type, 157);
        this.order = order;
        this.expression = factor;
    }

    public ConversionCommand(String order, String symbol, String factor) {
        this(order, symbol, factor, TokenType.OPERATOR_METRIC_CONVERSION);
    }

    /**
     * Reads factor, symbol and order by key and picks the type from the order: "37" gives an
     * OPERATOR_CONVERSION_F_TO_C token, "38" an OPERATOR_CONVERSION_C_TO_F token, and any other
     * code such as "12" a metric conversion token.
     */
    public static ConversionCommand parse(JsonDocument doc) throws JsonException {
        String factor = doc.getString(FACTOR_KEY);
        String name = doc.getString(SYMBOL_KEY);
        String order = doc.getString(ORDER_KEY);
        // the temperature conversions have their own token types
        if (order.equals(F_TO_C_CODE))
            return new ConversionCommand(order, name, factor, TokenType.OPERATOR_CONVERSION_F_TO_C);
        else if (order.equals(C_TO_F_CODE))
            return new ConversionCommand(order, name, factor, TokenType.OPERATOR_CONVERSION_C_TO_F);
        else
            return new ConversionCommand(order, name, factor);
    }


    @Override
    public String getExpression() {
        return expression;
    }

    /**
     * Writes the superclass data first, then the expression and order under the keys the map
     * constructor reads, and adds a tokenClass entry of "conversionCommand".
     */
    @Override
    public void save(ExpressionMap out) {
        super.save(out);
        out.put("expr", expression);
        out.put(ORDER_KEY, order);
        out.put("tokenClass", "conversionCommand");
    }

    public String getOrder() {
        return order;
    }

    /**
     * Same value as getExpression: the factor text given at construction or restored from the
     * "expr" entry.
     */
    public String getRawExpression() {
        return expression;
    }

}
