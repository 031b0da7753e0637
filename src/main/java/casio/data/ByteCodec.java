package casio.data;

import android.util.Base64;

import com.soltavik.common.license.XorCipher;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Static helpers that move text and ints to and from byte form through Base64 and XorCipher.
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
        byte[] n = Base64.decode(bytes, maskEnd);
        return n;
    }

    public static byte[] unmaskBytes(byte[] bytes, int maskEnd) {
        return Base64.encode(bytes, maskEnd);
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
     * XOR comes first and the Base64 pass second; unmaskText runs the same steps in reverse
     * order.
     */
    public static String maskText(String text) {
        String xor = XorCipher.xorString(text, "XOR_KEY_PLACEHOLDER");
        byte[] unmasked = unmaskBytes(xor.getBytes(), 0);
        return new String(unmasked);
    }

    public static String unmaskText(String text) {
        byte[] bytes = Base64.decode(text, 0);
        String xor = new String(bytes);
        return XorCipher.xorString(xor, "XOR_KEY_PLACEHOLDER");
    }
}
