/*
 * A message group whose only resource id at construction is the advertisement string, so buildText
 * yields just that string.
 */
package casio.content.items;

import com.tool.calculator.casio.fx991.es.plus.R;

public class AdvertisementItem extends MessageGroup {
    public IllegalAccessError adLabel;

    private ArrayIndexOutOfBoundsException buildAdTitle() {
        return null;
    }

    public AdvertisementItem() {
        addResourceId(R.string.advertisement);
    }
}
