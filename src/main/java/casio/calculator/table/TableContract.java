/*
 * Declares the two sides of the table screen. TableView is the display, which shows a result
 * table, per-row cells, a hint line and the input area, and exposes its TableInput model.
 * TableActions starts table loading and reports through a Job callback.
 */
package casio.calculator.table;

import java.io.CharArrayWriter;
import java.io.InvalidObjectException;

import casio.calculator.CalculatorHost;
import casio.calculator.table.model.TableInput;
import casio.calculator.table.model.TableResult;
import casio.e.async.Job;
import casio.expression.ExpressionList;

public class TableContract {

    private CharArrayWriter createWriter() {
        return null;
    }

    private ArithmeticException arithmeticError;

    protected Class getType() {
        return null;
    }

    public InvalidObjectException invalidObject;

    public interface TableView extends CalculatorHost.CalculatorScreen {
        void setTable(TableResult table);

        /**
         * Row-indexed cell update. The display fragment stores fx and gx in its TableInput model
         * rather than drawing them.
         */
        void setCell(int row, ExpressionList fx, ExpressionList gx);

        void setHint(ExpressionList hint);

        void showInput();

        void hideInput();

        TableInput getModel();
    }

    public interface TableActions extends CalculatorHost.CalculatorContext {
        void loadTable(Job.ResultCallback callback);

    }

    protected IllegalArgumentException illegalArgument;
}
