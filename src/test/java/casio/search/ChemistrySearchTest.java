/*
 * Formats chemical text into a Spanned with TextFormatter.formatChemicalText, and lists the start
 * index of each subscript or superscript span.
 */
package casio.search;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the chemistry search writes its equations and ions: counts lowered, charges raised.
 */
@RunWith(RobolectricTestRunner.class)
public class ChemistrySearchTest {

    @Test
    public void lowersTheCountsAfterAnAtomOrABracketAndRaisesTheCharges() {
        Spanned equation = TextFormatter.formatChemicalText("4Fe+3O2=2Fe2O3");
        // The = becomes the arrow, one character, so indexes stay those of the input. The 2 of O2
        // is at 6 and the 2 and 3 of Fe2O3 at 11 and 13. The leading 4, 3 and 2 stay on the line.
        assertEquals("4Fe+3O2→2Fe2O3", equation.toString());
        assertEquals("6 11 13", positions(equation, SubscriptSpan.class));
        assertEquals("", positions(equation, SuperscriptSpan.class));

        // The 2 after the closing bracket, at index 6, is lowered.
        assertEquals("6", positions(TextFormatter.formatChemicalText("Ca(OH)2"), SubscriptSpan.class));
        Spanned sulfate = TextFormatter.formatChemicalText("SO4-");
        // In SO4- the 4 at index 2 is lowered and the minus at 3 raised. In Fe3+ the 3 at 2 is
        // likewise lowered and only the plus raised.
        assertEquals("2", positions(sulfate, SubscriptSpan.class));
        assertEquals("3", positions(sulfate, SuperscriptSpan.class));
        Spanned iron = TextFormatter.formatChemicalText("Fe3+");
        assertEquals("2", positions(iron, SubscriptSpan.class));
        assertEquals("3", positions(iron, SuperscriptSpan.class));
    }

    /**
     * Start indexes joined with spaces; an empty string means no span of that type.
     */
    private static String positions(Spanned text, Class<?> type) {
        StringBuilder at = new StringBuilder();
        for (Object span : text.getSpans(0, text.length(), type)) {
            at.append(at.length() == 0 ? "" : " ").append(text.getSpanStart(span));
        }
        return at.toString();
    }
}
