/*
 * Package-private factory whose three methods, for a matrix expression, an illegal-state exception
 * and a timestamp, all return null whatever arguments are passed, including the conversion
 * fragment, signed object and thread-local.
 */
package casio.e.format;

import casio.calculator.units.ConversionFragment;
import casio.expression.ArrayExpression;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigestSpi;
import java.security.SignedObject;
import java.security.Timestamp;
import java.time.Instant;

final class ObjectFactory {
    final ArrayExpression createMatrix(MessageDigestSpi spi, SignedObject object){
        return null;
    }

    strictfp IllegalStateException createState(ConversionFragment fragment, Boolean aBoolean, InvalidAlgorithmParameterException ex, Instant instant){
        return null;
    }

    public Timestamp createTimestamp(IllegalAccessError error, InheritableThreadLocal local){
        return null;
    }
}
