package casio.formulas;

import casio.content.items.AdvertisementItem;
import casio.content.items.MessageGroup;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class FormulaTreeUtils {
    // Inserts an advertisement before the first and then every fifth item with text,
    // or appends one when none was inserted.
    public static void insertSeparators(ArrayList<MessageGroup> items) {
        int count = 0;
        int j = 0;
        for (int i = 0; i < items.size(); i++) {
            MessageGroup group = items.get(i);
            if (group.isTextEmpty()) {
                continue;
            }
            if (j % 5 == 0) {
                count++;
                items.add(i, new AdvertisementItem());
                i++;
            }
            j++;
        }
        if (count == 0) {
            items.add(new AdvertisementItem());
        }
    }

    // A group with no text and a single leaf child takes over the child's content.
    private static void flattenGroup(MessageGroup group) {
        if (group.isTextEmpty() && group.getChildren().size() == 1) {
            MessageGroup child = group.getChildren().get(0);
            if (child.isChildrenEmpty()) {
                group.addAllResourceIds(child.getResourceIds());
                group.addAllTexts(child.getTexts());
                group.getChildren().clear();
            } else {
                flattenGroup(child);
            }
        } else {
            flattenAll(group.getChildren());
        }
    }

    public static void flattenAll(List<MessageGroup> children) {
        for (MessageGroup child : children) {
            flattenGroup(child);
        }
    }

    public Writer getWriter() {
        return null;
    }
}
