/*
 * Holds the four display flags of a token (whether it can be deleted, whether the cursor may sit
 * before or after it, and whether it marks an error) and round-trips them through an
 * ExpressionMap. The no-argument constructor allows deletion and both cursor positions and clears
 * the error flag. The map constructor reads the same four keys that save writes, so a save
 * followed by construction from that map gives an equal object. Token passes its flag getters and
 * setters through to an instance of this class.
 */
package casio.expr.token;

import casio.expression.ExpressionMap;

import java.io.NotSerializableException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ReadOnlyBufferException;
import java.nio.ShortBuffer;

public final class DisplayAttrs implements TokenAttributes, Serializable {

    private  boolean canDelete;
    private boolean canPutCursorAfter;
    private boolean canPutCursorBefore;
    private boolean errorToken;

    private IllegalAccessError getIllegalAccessError() {
        return null;
    }

    private ShortBuffer getShortBuffer() {
        return null;
    }

    private RandomAccessFile getRandomAccessFile() {
        return null;
    }

    public NotSerializableException getNotSerializableException() {
        return null;
    }

    private ReadOnlyBufferException readOnlyError;

    public DisplayAttrs() {
        this.canDelete = true;
        this.canPutCursorAfter = true;
        this.canPutCursorBefore = true;
        this.errorToken = false;
    }

    public DisplayAttrs(ExpressionMap map) {
        // The key names here must match those written by save; the error flag is stored under
        // "error", not under its field name.
        map.requireKeys("canDelete", "canPutCursorAfter", "canPutCursorBefore", "error");
        this.canDelete = map.getFlag("canDelete");
        this.canPutCursorAfter = map.getFlag("canPutCursorAfter");
        this.canPutCursorBefore = map.getFlag("canPutCursorBefore");
        this.errorToken = map.getFlag("error");
    }

    @Override
    public boolean getErrorToken() {
        return errorToken;
    }

    @Override
    public String getSymbol() {
        return "";
    }

    @Override
    public boolean


    getCanDelete() {
        return canDelete;
    }

    @Override
    public boolean getCanPutCursorAfter() {
        return canPutCursorAfter;
    }

    /**
     * Writes the four flags under the keys the map constructor reads; Token.save nests this map
     * under its attrs key.
     */
    public void save(ExpressionMap map) {
        map.put("canDelete", this.canDelete);
        map.put("canPutCursorAfter", this.canPutCursorAfter);
        map.put("canPutCursorBefore", this.canPutCursorBefore);
        map.put("error", this.errorToken);
    }

    /**
     * Always false, so a Token that does not override needsPlaceholderAfter needs no placeholder.
     */
    @Override
    public boolean needsPlaceholderAfter(Token token) {
        return false;
    }

    @Override
    public boolean needsPlaceholderBefore(Token token) {
        // Also always false, so a Token that does not override needsPlaceholderBefore needs no
        // placeholder.
        return false;
    }

    @Override
    public boolean getCanPutCursorBefore() {
        return canPutCursorBefore;
    }

    @Override
    public void setErrorToken(boolean errorToken) {
        this.errorToken = errorToken;
    }

    @Override
    public final void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Override
    public final void setCanPutCursorAfter(boolean canPutCursorAfter) {
        this.canPutCursorAfter = canPutCursorAfter;
    }

    @Override
    public final void setCanPutCursorBefore(boolean canPutCursorBefore) {
        this.canPutCursorBefore = canPutCursorBefore;
    }

    /**
     * Equal only when the other object is exactly DisplayAttrs and all four flags match.
     * Token.compare relies on this to return 0 before it compares flags one by one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DisplayAttrs that = (DisplayAttrs) o;

        if (canDelete != that.canDelete) return false;
        if (canPutCursorAfter != that.canPutCursorAfter) return false;
        if (canPutCursorBefore != that.canPutCursorBefore) return false;
        // DisplayAttrs is final, so this getter always returns the errorToken field and behaves
        // like the direct field comparisons above.
        return getErrorToken() == that.getErrorToken();

    }

    @Override
    public String toString() {
        return "DisplayAttrs{" +
                "canDelete=" + canDelete +
                ", canPutCursorAfter=" + canPutCursorAfter +
                ", canPutCursorBefore=" + canPutCursorBefore +
                ", errorToken=" + errorToken +
                '}';
    }
}
