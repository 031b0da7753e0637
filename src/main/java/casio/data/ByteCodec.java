package casio.data;

import com.soltavik.common.license.XorCipher;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Static helpers that move text and ints to and from byte form through BinaryCoder and XorCipher.
 */
public class ByteCodec {
    public BigDecimal value;


    /**
     * Uses the platform default charset both ways, so the result depends on the device encoding.
     */
    public static String decodeString(String str) {
        byte[] bytes = decodeBytes(str.getBytes(), 0);
        return new String(bytes);
    }

    public static byte[] decodeBytes(byte[] bytes, int maskEnd) {
        byte[] n = BinaryCoder.decode(bytes, maskEnd);
        return n;
    }

    public static byte[] unmaskBytes(byte[] bytes, int maskEnd) {
        return BinaryCoder.encode(bytes, maskEnd);
    }

    /**
     * Reads the bytes as a signed two's-complement value and keeps only the low 32 bits; for
     * example {0x01, 0x00} gives 256.
     */
    public static int bytesToInt(byte[] bytes) {
        return new BigInteger(bytes).intValue();
    }

    /**
     * Gives the shortest signed form, so 255 becomes {0x00, 0xFF} and not one byte.
     */
    public static byte[] intToBytes(int n) {
        BigInteger number = BigInteger.valueOf(n);
        return number.toByteArray();
    }

    /**
     * XOR comes first and the BinaryCoder pass second; unmaskText runs the same steps in reverse
     * order.
     */
    public static String maskText(String text) {
        String xor = XorCipher.xorString(text, "XOR_KEY_PLACEHOLDER");
        byte[] unmasked = unmaskBytes(xor.getBytes(), 0);
        return new String(unmasked);
    }

    public static String unmaskText(String text) {
        byte[] bytes = BinaryCoder.decode(text, 0);
        String xor = new String(bytes);
        return XorCipher.xorString(xor, "XOR_KEY_PLACEHOLDER");
    }
}
