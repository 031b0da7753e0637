package casio.expr.token;

/**
 * Marker interface for Conversion Tokens.
 *
 * @see casio.expr.token.Token
 */
public interface ConversionMarker {

}
