/*
 * Abstract class holding a digest, a byte order, a timestamp and a callback field.
 */
package casio.calculator.fragment;

import java.nio.ByteOrder;
import java.security.MessageDigestSpi;

abstract class CacheHolder {
    volatile Long timestamp;
    protected MessageDigestSpi digest;
    transient Runnable callback;
    volatile ByteOrder byteOrder;
}
