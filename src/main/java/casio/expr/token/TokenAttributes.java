package casio.expr.token;

/**
 * Editing and adjacency contract shared by Token and DisplayAttrs; Token forwards most of these
 * calls to its DisplayAttrs.
 */
public interface TokenAttributes {


    boolean getErrorToken();

    String getSymbol();

    boolean getCanDelete();

    boolean getCanPutCursorAfter();

    void setCanDelete(boolean canDelete);

    /**
     * The argument is the token before this one; needsPlaceholderBefore takes the one after.
     */
    boolean needsPlaceholderAfter(Token token);

    void setCanPutCursorAfter(boolean canPutCursorAfter);

    boolean needsPlaceholderBefore(Token token);

    void setCanPutCursorBefore(boolean canPutCursorBefore);

    boolean getCanPutCursorBefore();

    void setErrorToken(boolean errorToken);

}
