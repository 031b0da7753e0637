/*
 * Splits a flat token list into the rows that the template nodes of this package lay out.
 * findClose pairs an opening token with its closing one by nesting level, single and arguments cut
 * the content between them into rows, and Block carries those rows with the closing index. A
 * template builder first calls leaves for the tokens it replaces and passes them as the leading
 * nodes of the first row. It then calls take to fit the row count and finish to add the closing
 * leaf and report how far the read went. All methods are static and keep no state.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.e.format.ExpressionFormatter;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the blocks of a token list for the nodes that draw them. A block is an opening bracket
 * token, its content and the closing bracket that matches it; a template is a function token
 * followed by a block whose content is a run of argument blocks, with separators between them.
 * The tokens that only delimit a block are kept as empty leaves, so that every token has a place
 * where the cursor can stand after it.
 */
final class NodeBuilder {

    private NodeBuilder() {
    }

    /**
     * Any type whose name ends in _OPEN counts, so every bracket kind nests and closes against
     * every other kind.
     */
    static boolean isOpening(Token token) {
        return token.getType().name().endsWith("_OPEN");
    }

    static boolean isClosing(Token token) {
        return token.getType().name().endsWith("_CLOSE");
    }

    /**
     * @return index of the token that closes the block opened at open, or the size of the list
     * when the block is not closed
     */
    static int findClose(ExpressionList list, int open) {
        // level counts the open blocks, and the token at open raises it to 1, so the method
        // returns where the level falls back to 0. Example: for the tokens ( a ( b ) ) with open
        // 0, the level goes 1, 2, 1, 0 and 5 is returned.
        int level = 0;
        for (int i = open; i < list.size(); i++) {
            Token token = list.get(i);
            if (isOpening(token)) {
                level++;
            } else if (isClosing(token)) {
                level--;
                if (level == 0) {
                    return i;
                }
            }
        }
        // Callers treat close == size as an unclosed block.
        return list.size();
    }

    /**
     * An empty leaf for a token that only delimits a block.
     */
    static TextNode hidden(FormatContext context, Token token) {
        // The leaf keeps its token, so getToken still tells which delimiter it stands for even
        // though nothing is drawn.
        TextNode node = new TextNode(context, token);
        node.setText("");
        return node;
    }

    /**
     * A row of the nodes leading, then the nodes of the tokens from (inclusive) to to (exclusive).
     */
    static FormulaBox row(FormatContext context, ExpressionList list, int from, int to, List<? extends Node> leading) {
        FormulaBox row = new FormulaBox(context, leading);
        // With from >= to the row holds only the leading nodes, as for an empty block.
        if (from < to) {
            // The content is handed to ExpressionFormatter.buildNodes as a list of its own, so
            // templates nested inside it are read there.
            ExpressionList part = new ExpressionList(list.subList(from, to));
            for (Node node : ExpressionFormatter.buildNodes(context, part)) {
                row.addChild(node);
            }
        }
        return row;
    }

    /**
     * The block opened at open, read as one row, led by the nodes leading.
     */
    static Block single(FormatContext context, ExpressionList list, List<Node> leading, int open) {
        int close = findClose(list, open);
        Block block = new Block(close);
        // close is never above the size, so the row is the content between the two delimiters, or
        // the content up to the end of the list when the block is unclosed.
        block.rows.add(row(context, list, open + 1, Math.min(close, list.size()), leading));
        return block;
    }

    /**
     * The block opened at open, read as arguments: each block in its content is one row. The
     * nodes leading lead the first row, and a separator leads the row after it.
     */
    static Block arguments(FormatContext context, ExpressionList list, List<Node> leading, int open) {
        int close = findClose(list, open);
        int end = Math.min(close, list.size());
        boolean hasArguments = false;
        // An opening token anywhere in the content makes it a run of argument blocks; otherwise
        // the whole content is read as one row.
        for (int i = open + 1; i < end; i++) {
            hasArguments |= isOpening(list.get(i));
        }
        if (!hasArguments) {
            return single(context, list, leading, open);
        }
        Block block = new Block(close);
        // Tokens before the first argument are added to the leading list itself, so they stand in
        // the first row ahead of that argument; leading must therefore be mutable.
        List<Node> pending = leading;
        int i = open + 1;
        // Example: for f ( ( a ) ; ( b ) ) with open 1, close is 9. Tokens 2 to 4 form row 0, led
        // by leading; the separator at 5 becomes a pending leaf; tokens 6 to 8 form row 1, led by
        // that leaf.
        while (i < end) {
            Token token = list.get(i);
            if (isOpening(token)) {
                // Each argument row keeps its own brackets. An unclosed inner argument makes
                // findClose + 1 run past end, so it is clamped to the content.
                int argumentEnd = Math.min(findClose(list, i) + 1, end);
                block.rows.add(row(context, list, i, argumentEnd, pending));
                pending = new ArrayList<>();
                i = argumentEnd;
            } else {
                pending.add(between(context, token));
                i++;
            }
        }
        if (block.rows.isEmpty()) {
            block.rows.add(new FormulaBox(context, pending));
        } else {
            // Tokens after the last argument have no row to lead, so they are appended to the last
            // row.
            FormulaBox last = block.rows.get(block.rows.size() - 1);
            for (Node node : pending) {
                last.addChild(node);
            }
        }
        return block;
    }

    /**
     * The node of a token between the arguments of a block: a separator only delimits them, and
     * anything else typed there stays visible.
     */
    static Node between(FormatContext context, Token token) {
        // Tokens with no symbol and closing tokens also count as separators, so they hold a cursor
        // place without drawing anything.
        boolean separator = token.getType() == TokenType.TERM_SEPARATOR
                || token.getSymbol() == null || token.getSymbol().isEmpty() || isClosing(token);
        return separator ? hidden(context, token) : BlockFactory.createBlock(context, token);
    }

    /**
     * Empty leaves for the tokens from (inclusive) to to (exclusive).
     */
    static ArrayList<Node> leaves(FormatContext context, ExpressionList list, int from, int to) {
        ArrayList<Node> nodes = new ArrayList<>();
        // The second bound lets a caller ask for more leaves than the list has, as happens at its
        // end.
        for (int i = from; i < to && i < list.size(); i++) {
            nodes.add(hidden(context, list.get(i)));
        }
        return nodes;
    }

    /**
     * Whether a template block follows the token at index.
     */
    static boolean opensBlock(ExpressionList list, int index) {
        // The opening token must be the very next one for the function token to have a template.
        return index + 1 < list.size() && isOpening(list.get(index + 1));
    }

    /**
     * Holds the rows of one block and the index of its closing token; that index equals the list
     * size when the block is unclosed.
     */
    static class Block {
        final ArrayList<FormulaBox> rows = new ArrayList<>();
        final int close;

        Block(int close) {
            this.close = close;
        }

        /**
         * Exactly count rows: rows past the last are joined to it, missing ones are empty.
         */
        FormulaBox[] take(FormatContext context, int count) {
            // Rows beyond count keep their nodes, which move into the last slot. Example: with
            // four rows and count 3, the children of row 3 are appended to row 2.
            FormulaBox[] result = new FormulaBox[count];
            for (int i = 0; i < count; i++) {
                result[i] = i < rows.size() ? rows.get(i) : new FormulaBox(context);
            }
            for (int i = count; i < rows.size(); i++) {
                FormulaBox extra = rows.get(i);
                for (int j = 0; j < extra.getChildCount(); j++) {
                    result[count - 1].addChild(extra.getChildAt(j));
                }
            }
            return result;
        }

        /**
         * Adds the leaf of the closing token after the block node and returns the index of the
         * last token the block takes.
         */
        int finish(FormatContext context, ExpressionList list, List<Node> nodeList) {
            // An unclosed block has no closing leaf, and the read ends at the last token of the
            // list.
            if (close < list.size()) {
                nodeList.add(hidden(context, list.get(close)));
                return close;
            }
            return list.size() - 1;
        }
    }
}
