/*
 * Operator token that carries an extra string value: it is built under OPERATOR_ENGINEER at
 * precedence 180, or restored from an ExpressionMap, and written back under the "value" key.
 */
package casio.operators;

import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

public class EngineerOperator extends Operator {
    private String value;

    EngineerOperator(ExpressionMap map) {
        super(map);
        value = map.getString("value");
    }

    public EngineerOperator(String operator, String value) {
        super(operator, TokenType.OPERATOR_ENGINEER, 180);
        this.value = value;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put("value", value);
    }

    public String getValue() {
        return value;
    }
}
