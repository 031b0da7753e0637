/*
 * Builds a list of a title group followed by formula groups. It runs
 * FormulaTreeUtils.insertSeparators on it in place, then encodes the result as one letter per item
 * to compare.
 */
package casio.formulas;

import static org.junit.Assert.assertEquals;

import casio.content.items.AdvertisementItem;
import casio.content.items.MessageGroup;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Where the unlicensed formula list takes its advertisements.
 */
public class FormulasAdsTest {

    @Test
    public void anAdStandsBeforeTheFirstAndEveryFifthFormulaOrElseAtTheEnd() {
        ArrayList<MessageGroup> items = new ArrayList<>();
        items.add(new MessageGroup());
        for (int i = 0; i < 6; i++) {
            MessageGroup formula = new MessageGroup();
            formula.addText(i + ".png");
            items.add(formula);
        }
        FormulaTreeUtils.insertSeparators(items);
        // With six formulas 0–5 after a title, one ad goes after the title before formula 0 and
        // another before formula 5, after five formulas, giving -A01234A5.
        assertEquals("-A01234A5", kinds(items));

        ArrayList<MessageGroup> titles = new ArrayList<>();
        titles.add(new MessageGroup());
        FormulaTreeUtils.insertSeparators(titles);
        // A list holding only the title still gets one ad, at its end.
        assertEquals("-A", kinds(titles));
    }

    /**
     * A marks an ad, - a group with no text, and anything else the first character of its first
     * text, here the formula's number. The ad check comes first.
     */
    private static String kinds(ArrayList<MessageGroup> items) {
        StringBuilder kinds = new StringBuilder();
        for (MessageGroup item : items) {
            kinds.append(item instanceof AdvertisementItem ? "A"
                    : item.isTextEmpty() ? "-" : item.getTexts().get(0).substring(0, 1));
        }
        return kinds.toString();
    }
}
