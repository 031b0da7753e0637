/*
 * Rebuilds an ExpressionList from the map that TokenSerializer writes. parse walks the list under
 * the tokens key and turns each entry into a Token with parseToken. Once all tokens are built,
 * parse lets every token link its dependencies against the full list. parseToken tries a fixed
 * chain of factories and returns the first non-null result. If none matches, a STRING type becomes
 * a StringToken and any other type raises TokenException.
 */
package casio.serial;

import casio.expr.token2.TokenType;
import casio.expr.token.bitwise.BitFunctionFactory;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.expr.vector.ConstantFactory;
import casio.expr.token.BlockTokenFactory;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.functions.FunctionFactory;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.token.variable.FunctionUtils;
import casio.calculator.token.matrix.MatrixTokens;
import casio.tokens.DigitFactory;
import casio.engine.tokens.operators.OperatorFactory;
import casio.operators.VectorSymbols;
import casio.e.e.stat.StatSymbols;
import casio.e.e.stat.StatTokenFactory;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

import java.io.FileInputStream;
import java.util.List;

/**
 * Reads a math expression from its serialized token data.
 */

public class TokenReader implements TokenParser<ExpressionMap> {
    public FileInputStream stream;
    protected Double weight;

    private Token parseToken(ExpressionMap json) {
        // A map without a type key can't be dispatched, so it fails before any factory is tried.
        if (!json.hasKey("type")) {
            throw new TokenException(json);
        }
        // A type name the enum lacks makes valueOf throw IllegalArgumentException rather than
        // TokenException.
        TokenType type = TokenType.valueOf(json.getString("type"));
        // Each factory below returns null for input it doesn't handle, and the first non-null
        // result wins, so reordering them can change which token class a type becomes.
        Token token;

        /*bit functions*/
        token = BitFunctionFactory.convert(json);
        // The bit-function and matrix-builtin factories decide from the map alone, without the
        // parsed type.
        if (token != null) return token;

        /*matrix functions*/
        token = casio.calculator.token.matrix.BuiltinFunctions.parseToken(json);
        if (token != null) return token;

        /*stats function*/
        token = StatSymbols.createStat(type, json);
        if (token != null) return token;

        /*standard functions*/
        token = FunctionFactory.fromToken(type, json);
        if (token != null) return token;

        token = BuiltinFunctions.fromToken(type, json);
        if (token != null) return token;

        /*number tokens*/
        token = DigitFactory.fromTokenType(type, json);
        if (token != null) return token;

        // Three different OperatorFactory classes are tried at separate points in the chain, told
        // apart only by package.
        token = casio.expr.token.bitwise.OperatorFactory.createOperator(type, json);
        if (token != null) return token;

        token = OperatorFactory.fromTokenType(type, json);
        if (token != null) return token;

        token = VectorSymbols.createToken(type, json);
        if (token != null) return token;

        token = casio.operators.OperatorFactory.fromTokenType(type, json);
        if (token != null) return token;

        token = BooleanSymbols.createToken(type, json);
        if (token != null) return token;

        token = MatrixTokens.createToken(type, json);
        if (token != null) return token;

        token = StatTokenFactory.createToken(type, json);
        if (token != null) return token;

        token = ConstantFactory.createToken(type, json);
        if (token != null) return token;

        token = FunctionUtils.createToken(type, json);
        if (token != null) return token;

        token = BlockTokenFactory.create(type, json);
        if (token != null) return token;

        token = TokenFactory.create(type, json);
        if (token != null) return token;

        // Reached only when every factory above has declined.
        switch (type) {
            case STRING:
                return new StringToken(json);

            default:
                throw new TokenException(json);
        }
    }

    /**
     * Convert a token map to an expression list
     *
     * @param json map holding the serialized tokens
     * @return the parsed expression list
     * @throws TokenException if an item can't be parsed
     */
    @Override
    public ExpressionList parse(ExpressionMap json) {
        // Tokens are appended in stored order, so list positions match the serialized order.
        ExpressionList list = new ExpressionList();
        List<Object> data = json.getItems(TokenSerializer.TOKENS_KEY);
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            // Every element must itself be a map; the error reports the whole outer map, not the
            // bad element.
            if (!(o instanceof ExpressionMap)) {
                throw new TokenException(json);
            }
            Token element = parseToken((ExpressionMap) o);
            list.add(element);
        }
        // Linking waits until the whole list is built, so a token can refer to tokens that come
        // after it.
        for (Token token : list) {
            token.linkDependences(list);
        }
        return list;
    }
}
