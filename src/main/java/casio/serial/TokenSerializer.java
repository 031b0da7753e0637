package casio.serial;

import casio.engine.util.ExpressionSimplifier;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

import java.util.ArrayList;

/**
 * Writes an expression list as a map of serialized tokens.
 */
public class TokenSerializer implements TokenWriter<ExpressionMap> {
    static final String TOKENS_KEY = "tokens";
    private static final String VERSION_KEY = "version";


    /**
     * @param root       the expression to write
     * @param expression the map that receives the data
     * @return always true
     */
    @Override
    public boolean write(ExpressionList root, ExpressionMap expression) {
        ExpressionSimplifier.simplify(root);
        ArrayList<Object> tokens = new ArrayList<>();
        for (Token token : root) {
            ExpressionMap json = new ExpressionMap();
            token.save(json);
            tokens.add(json);
        }
        expression.put(TOKENS_KEY, tokens);
        // The version is always written as "1.0"; the reader shown does not check it.
        expression.put(VERSION_KEY, "1.0");
        return true;
    }
}
