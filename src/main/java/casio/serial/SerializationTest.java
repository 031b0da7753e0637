/*
 * Checks that an expression survives a full save and load. Tokens go through TokenSerializer into
 * an ExpressionMap, out as JSON text to a temp file, and back through TokenReader, and the result
 * is compared with the input. The comparison covers the printed form, the size, and each token's
 * compare result, children and exact class. For number tokens it also checks that formatting the
 * value and parsing it back in the token's radix gives its decimal. Any mismatch or I/O failure
 * surfaces as a RuntimeException.
 */
package casio.serial;

import casio.e.format.ExpressionFormatter;
import casio.engine.format.layout.config.FormatOptions;
import casio.expr.token.Token;
import casio.tokens.NumberToken;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonDocument;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;

public class SerializationTest {
    private Error error;

    /**
     * Uses equals, so first must not be null or the check itself throws NullPointerException.
     */
    private void assertEqualValues(Object first, Object second) {
        if (!first.equals(second)) {
            throw new RuntimeException(first + " not equal to " + second);
        }
    }

    private void assertTrue(boolean b) {
        if (!b) {
            throw new RuntimeException();
        }
    }

    public void testRoundTrip(ExpressionList list) {
        try {
            TokenWriter<ExpressionMap> writer = new TokenSerializer();
            ExpressionMap expressionMap = new ExpressionMap();
            writer.write(list, expressionMap);
            JsonDocument jsonDocument = new JsonDocument(expressionMap);
            File file = File.createTempFile("expressionWriterTest", "json");
            FileUtils.writeStringToFile(file, jsonDocument.toString());
            //test read
            TokenReader tokenReader = new TokenReader();
            String s = FileUtils.readFileToString(file);
            // Deleted right after reading, so the temp file is gone before any assertion can
            // throw.
            file.delete();
            JsonDocument restored = new JsonDocument(s);
            // The plain map from the JSON is rewrapped so TokenReader can look up the tokens key.
            ExpressionList result = tokenReader.parse(new ExpressionMap(restored.toMap()));
            // Comparing strings first catches order or content drift before the per-token checks.
            assertEqualValues(result.toString(), list.toString());
            assertEqualValues(result.size(), list.size());
            for (int i = 0; i < result.size(); i++) {
                Token token1 = result.get(i);
                Token token2 = list.get(i);
                // Pairing by index relies on the size check above; otherwise list.get(i) could run
                // past the end.
                assertEqualValues(token1.compare(token2), 0);
                assertEqualValues(token1.getChildren().compareWith(token2.getChildren()), 0);
                assertEqualValues(token1.getClass(), token2.getClass());
            }

            for (Token token : result) {
                if (token instanceof NumberToken) {
                    String format = ExpressionFormatter.format((NumberToken) token, new FormatOptions(null));
                    int radix = ((NumberToken) token).getRadix();
                    // Decimal text goes straight into BigDecimal, while other radixes are parsed
                    // as BigInteger first; for example "ff" in radix 16 becomes 255. BigDecimal
                    // equals also compares scale, so 2.50 and 2.5 count as different.
                    if (radix == 10) {
                        assertEqualValues(new BigDecimal(format), ((NumberToken) token).getDecimal());
                    } else {
                        assertEqualValues(new BigDecimal(new BigInteger(format, radix)), ((NumberToken) token).getDecimal());
                    }
                }
            }
        } catch (Exception e) {
            // Wraps checked I/O exceptions so that every failure reaches the caller as a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
