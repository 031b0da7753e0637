/*
 * Lists the four radixes used for input and output.
 */
package casio.engine.rules.base;

public enum NumberBase
{
    BINARY(2),
    OCTAL(8),
    DECIMAL(10),
    HEXADECIMAL(16);

    final int radix;

    NumberBase(int radix)
    {
        this.radix = radix;
    }

    public int getRadix()
    {
        return this.radix;
    }

    /**
     * Parses the single character in this radix, so 'a' or 'F' pass for HEXADECIMAL and '2' fails
     * for BINARY.
     */
    public boolean isValidDigit(char c)
    {
        try {
            Integer.parseInt(String.valueOf(c), radix);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
}
