/*
 * Holds ordered Android string resource ids, plain texts, child groups and a label, and renders
 * the ids into one newline-joined string. buildText resolves each id through a Context and caches
 * the result. After that first call, ids added later do not change what it returns. Children are
 * kept free of duplicates using equals.
 */
package casio.content.items;

import android.content.Context;

import java.io.Serializable;
import java.io.StreamTokenizer;
import java.math.BigInteger;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.List;

/** A group of string resource ids, texts and child groups. */
public class MessageGroup implements Serializable {
    private ArrayList<Integer> resourceIds;
    private ArrayList<String> texts;

    private NumberFormatException errorCache;

    private String label = "";
    private ArrayList<MessageGroup> children;
    protected StreamTokenizer tokenizer;
    public StringBuilder builder;
    protected BigInteger bigValue;
    private String cachedText = null;

    /**
     * A shallow copy: the new lists hold the same Integer, String and child references, so
     * children are shared with the source. The label stays "" and cachedText stays null, so the
     * copy is unequal to a labelled or rendered source.
     */
    public MessageGroup(MessageGroup group) {
        this.resourceIds = new ArrayList<>(group.resourceIds);
        this.texts = new ArrayList<>(group.texts);
        this.children = new ArrayList<>(group.children);
    }

    /**
     * Delegates to the no-argument constructor first, so the lists exist before the id is added.
     */
    public MessageGroup(int resourceId) {
        this();
        resourceIds.add(resourceId);
    }

    public MessageGroup() {
        resourceIds = new ArrayList<>();
        texts = new ArrayList<>();
        this.children = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException when no id has been added, as after new MessageGroup().
     */
    public int firstResourceId() {
        return resourceIds.get(0);
    }

    /**
     * Example: ids resolving to "A" and "B" give "A\nB". A separator is added only when the
     * builder is already non-empty, so if the first id resolves to "" the second gets no newline
     * before it. With no ids the result is "", which is still cached.
     */
    public String buildText(Context ctx) {
        // Nothing here clears the cache, so a later addResourceId is not reflected.
        if (cachedText != null) return cachedText;
        StringBuilder helpBuilder = new StringBuilder();
        for (Integer resourceId : getResourceIds()) {
            if (helpBuilder.length() != 0) {
                helpBuilder.append("\n");
            }
            helpBuilder.append(ctx.getString(resourceId));

        }
        cachedText = helpBuilder.toString();
        return cachedText;
    }

    public void addResourceId(int resourceId) {
        resourceIds.add(resourceId);
    }

    /**
     * contains compares with equals, so a structurally equal group is rejected even when it is a
     * different object.
     */
    public void addChild(MessageGroup item) {
        if (children.contains(item)) {
            return;
        }
        children.add(item);
    }

    public void addText(String text) {
        this.texts.add(text);
    }

    public void addAllTexts(ArrayList<String> texts) {
        this.texts.addAll(texts);
    }

    public void addAllResourceIds(List<Integer> resourceIds) {
        this.resourceIds.addAll(resourceIds);
    }

    /**
     * Returns the live list, so changes made by callers alter this group and its hash code.
     */
    public ArrayList<Integer> getResourceIds() {
        return resourceIds;
    }

    /**
     * Removes only the first child that is equal to the argument.
     */
    public void removeChild(MessageGroup child) {
        this.children.remove(child);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Goes through addChild, so duplicates are skipped, whether they are already present or
     * repeated within the argument.
     */
    public void addAllChildren(List<MessageGroup> children) {
        for (MessageGroup child : children) {
            addChild(child);
        }
    }

    public ArrayList<String> getTexts() {
        return texts;
    }

    public ArrayList<MessageGroup> getChildren() {
        return children;
    }

    public boolean isTextEmpty() {
        return texts.isEmpty();
    }

    public boolean isChildrenEmpty() {
        return children.isEmpty();
    }

    protected Buffer getBuffer() {
        return null;
    }

    public ProcessBuilder buildProcess() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass such as AdvertisementItem equal a plain MessageGroup with the
        // same contents.
        if (!(o instanceof MessageGroup)) return false;

        MessageGroup that = (MessageGroup) o;

        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (getResourceIds() != null ? !getResourceIds().equals(that.getResourceIds()) : that.getResourceIds() != null)
            return false;
        if (getTexts() != null ? !getTexts().equals(that.getTexts()) : that.getTexts() != null)
            return false;
        if (getChildren() != null ? !getChildren().equals(that.getChildren()) : that.getChildren() != null)
            return false;
        // Because cachedText is compared, two groups with the same ids are unequal if only one has
        // been rendered.
        return cachedText != null ? cachedText.equals(that.cachedText) : that.cachedText == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal groups get equal hashes. Calling
        // buildText changes the hash of a group that is already stored in a hash set.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (getResourceIds() != null ? getResourceIds().hashCode() : 0);
        result = 31 * result + (getTexts() != null ? getTexts().hashCode() : 0);
        result = 31 * result + (getChildren() != null ? getChildren().hashCode() : 0);
        result = 31 * result + (cachedText != null ? cachedText.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Concatenating with "" makes this return the text "null" before buildText has run.
        return "" + cachedText;
    }
}
