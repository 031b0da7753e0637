/*
 * Exposes one build method that ignores its StringBuilder and returns null.
 */
package casio.theme;

public class TextBuilderStub {

    public casio.expression.ExpressionList build(StringBuilder builder) {
        return null;
    }

}
