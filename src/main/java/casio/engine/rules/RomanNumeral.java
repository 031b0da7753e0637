/*
 * The constructor checks the range once. toString then converts greedily from the parallel,
 * descending tables of values and symbols.
 */
package casio.engine.rules;

/**
 * A number from 1 to 3999 written in Roman numerals, such as MCMXC for 1990.
 */
public class RomanNumeral {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private final int value;

    public RomanNumeral(int value) {
        if (value < 1 || value > 3999) {
            throw new NumberFormatException("Only 1 to 3999 can be written in Roman numerals: " + value);
        }
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int rest = value;
        // Subtractive pairs such as CM are in the tables, so the greedy loop is exact: 3999 gives
        // MMM, then CM, XC and IX.
        for (int i = 0; i < VALUES.length; i++) {
            while (rest >= VALUES[i]) {
                builder.append(SYMBOLS[i]);
                rest -= VALUES[i];
            }
        }
        return builder.toString();
    }
}
