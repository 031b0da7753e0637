/*
 * Builds and lays out a matrix as a grid of cells between square brackets. build has two sources.
 * A matrix token's stored value is copied cell by cell through valueGrid. A typed template is
 * scanned from the block after index, and its rows come either from nested row blocks or from a
 * flat run of cells split into columns. measure fills arrays of column widths and row tops and
 * baselines that computeLayout reads, so it must run first. Cells in a row share a baseline, each
 * cell is centred in its column, and brackets are drawn in the space bracketWidth reserves on each
 * side.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import casio.calculator.token.matrix.MatrixToken;
import casio.e.format.BlockFactory;
import casio.e.format.ExpressionFormatter;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.functions.MatrixFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * A matrix or vector: its cells in a grid between square brackets. It shows the value of a
 * matrix token, or the cells of a matrix typed as a template.
 */
public class MatrixNode extends FormulaBox {
    private final List<List<FormulaBox>> grid;
    private int[] columnWidths;
    private int[] rowTops;
    private int[] rowBaselines;

    MatrixNode(FormatContext context, List<List<FormulaBox>> grid) {
        super(context);
        this.grid = grid;
        for (List<FormulaBox> row : grid) {
            for (FormulaBox cell : row) {
                addChild(cell);
            }
        }
    }

    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        // A matrix token is drawn from its value; a hidden node for the token follows the grid,
        // and the index is returned unchanged.
        if (token instanceof MatrixToken) {
            nodeList.add(new MatrixNode(context, valueGrid(context, ((MatrixToken) token).getMatrix())));
            nodeList.add(NodeBuilder.hidden(context, token));
            return index;
        }
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            return index;
        }
        int open = index + 1;
        int close = NodeBuilder.findClose(list, open);
        // The scan is capped at the list size, so a close past the end of the list still scans up
        // to the last token.
        int end = Math.min(close, list.size());
        ArrayList<List<FormulaBox>> rows = new ArrayList<>();
        ArrayList<FormulaBox> cells = new ArrayList<>();
        // pending collects nodes not yet given to a cell; it starts with the template's leading
        // leaves and goes to the next cell or row that is built.
        List<Node> pending = NodeBuilder.leaves(context, list, index, open + 1);
        int i = open + 1;
        while (i < end) {
            Token current = list.get(i);
            // Tokens between groups are kept in pending and attached to the next cell or row.
            if (!NodeBuilder.isOpening(current)) {
                pending.add(NodeBuilder.between(context, current));
                i++;
                continue;
            }
            // A group's close is capped at end - 1, so a group never reaches past the template's
            // own close.
            int groupClose = Math.min(NodeBuilder.findClose(list, i), end - 1);
            boolean nested = false;
            // A group that contains another opening token is a row block; a group without one is a
            // single cell.
            for (int j = i + 1; j < groupClose; j++) {
                nested |= NodeBuilder.isOpening(list.get(j));
            }
            if (nested) {
                // a row block whose arguments are the cells
                NodeBuilder.Block row = NodeBuilder.arguments(context, list, pending, i);
                FormulaBox last = row.rows.get(row.rows.size() - 1);
                // The row's closing token is kept as a hidden node in its last cell when it lies
                // inside the template.
                if (row.close < end) {
                    last.addChild(NodeBuilder.hidden(context, list.get(row.close)));
                }
                rows.add(new ArrayList<>(row.rows));
            } else {
                cells.add(NodeBuilder.row(context, list, i, groupClose + 1, pending));
            }
            pending = new ArrayList<>();
            i = groupClose + 1;
        }
        if (!cells.isEmpty()) {
            // Flat cells are cut into rows of the matrix function's column count, or into a single
            // row when that count is not positive: 6 cells with 3 columns give two rows of 3, and
            // 5 cells give rows of 3 and 2.
            int columns = token instanceof MatrixFunction && ((MatrixFunction) token).getCol() > 0
                    ? ((MatrixFunction) token).getCol() : cells.size();
            for (int start = 0; start < cells.size(); start += columns) {
                rows.add(new ArrayList<>(cells.subList(start, Math.min(cells.size(), start + columns))));
            }
        }
        // With no groups at all, the pending nodes form a single cell, so the grid is never empty;
        // otherwise any leftover pending nodes join the last cell.
        if (rows.isEmpty()) {
            ArrayList<FormulaBox> single = new ArrayList<>();
            single.add(new FormulaBox(context, pending));
            rows.add(single);
        } else {
            List<FormulaBox> lastRow = rows.get(rows.size() - 1);
            FormulaBox last = lastRow.get(lastRow.size() - 1);
            for (Node node : pending) {
                last.addChild(node);
            }
        }
        nodeList.add(new MatrixNode(context, rows));
        // When the close lies inside the list it is kept as a hidden node and its index returned;
        // otherwise the last index of the list is returned.
        if (close < list.size()) {
            nodeList.add(NodeBuilder.hidden(context, list.get(close)));
            return close;
        }
        return list.size() - 1;
    }

    /**
     * Cells for the value of a matrix token. Its tokens are not in the displayed list, so copies
     * without a list index are laid out, and the cursor never stands among them.
     */
    private static List<List<FormulaBox>> valueGrid(FormatContext context, ArrayExpression matrix) {
        ArrayList<List<FormulaBox>> rows = new ArrayList<>();
        for (int r = 0; r < matrix.getRowCount(); r++) {
            ArrayList<FormulaBox> row = new ArrayList<>();
            for (ExpressionList cell : matrix.getRow(r)) {
                ExpressionList copy = new ExpressionList();
                // A null cell becomes an empty list, so it still takes a slot in the grid.
                if (cell != null) {
                    for (Token token : cell) {
                        Token shown = token.copy();
                        shown.setIndexInList(-1);
                        copy.add(shown);
                    }
                }
                row.add(new FormulaBox(context, ExpressionFormatter.buildNodes(context, copy)));
            }
            rows.add(row);
        }
        return rows;
    }

    private int gap() {
        // Columns are separated by twice the horizontal padding, and rows by half that gap.
        return 2 * context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
    }

    private int bracketWidth() {
        return Math.round(getLineHeight() * 0.3f);
    }

    @Override
    protected void measure() {
        int columns = 0;
        // Rows may differ in length: the column count is that of the longest row, and shorter rows
        // leave their later columns empty.
        for (List<FormulaBox> row : grid) {
            columns = Math.max(columns, row.size());
            for (FormulaBox cell : row) {
                cell.computeSize();
            }
        }
        columnWidths = new int[columns];
        rowTops = new int[grid.size()];
        rowBaselines = new int[grid.size()];
        int top = 0;
        for (int r = 0; r < grid.size(); r++) {
            int above = 0;
            int below = 0;
            List<FormulaBox> row = grid.get(r);
            for (int c = 0; c < row.size(); c++) {
                FormulaBox cell = row.get(c);
                columnWidths[c] = Math.max(columnWidths[c], cell.getWidth());
                // above and below are the largest ascent and descent among the row's cells:
                // baselines 10 and 14 with heights 16 and 18 give 14 + 6 = 20 for the row.
                above = Math.max(above, cell.getBaseline());
                below = Math.max(below, cell.getHeight() - cell.getBaseline());
            }
            rowTops[r] = top;
            rowBaselines[r] = above;
            top += above + below + (r < grid.size() - 1 ? gap() / 2 : 0);
        }
        int contentWidth = 0;
        for (int c = 0; c < columns; c++) {
            contentWidth += columnWidths[c] + (c < columns - 1 ? gap() : 0);
        }
        width = contentWidth + 2 * bracketWidth();
        // Height is at least one line, so an empty grid still leaves room for the brackets.
        height = Math.max(top, getLineHeight());
        // The baseline is the grid's middle, which centres the matrix on its row.
        baseline = height / 2;
    }

    @Override
    public void computeLayout() {
        for (int r = 0; r < grid.size(); r++) {
            List<FormulaBox> row = grid.get(r);
            int left = bracketWidth();
            for (int c = 0; c < row.size(); c++) {
                FormulaBox cell = row.get(c);
                cell.setPosition(left + (columnWidths[c] - cell.getWidth()) / 2,
                        rowTops[r] + rowBaselines[r] - cell.getBaseline());
                cell.computeLayout();
                left += columnWidths[c] + gap();
            }
        }
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        Paint paint = context.getFontInfo().getLinePaint(getTextSize());
        // The strokes are inset by the stroke width, so the top and bottom serifs lie inside the
        // box.
        float inset = paint.getStrokeWidth();
        // The stem sits at 30 % of the bracket strip and the serifs reach to 80 %: a bracket width
        // of 10 gives the stem at 3 and serif ends at 8, mirrored from the right edge.
        float stem = bracketWidth() * 0.3f;
        float end = bracketWidth() * 0.8f;
        canvas.drawLine(end, inset, stem, inset, paint);
        canvas.drawLine(stem, inset, stem, height - inset, paint);
        canvas.drawLine(stem, height - inset, end, height - inset, paint);
        canvas.drawLine(width - end, inset, width - stem, inset, paint);
        canvas.drawLine(width - stem, inset, width - stem, height - inset, paint);
        canvas.drawLine(width - stem, height - inset, width - end, height - inset, paint);
    }
}
