/*
 * Shows the function table screen: an input area with an "f(x)=" hint, and a matrix whose columns
 * are x, f(x) and, optionally, g(x). Results arrive through setTable and are posted to the
 * handler. They are turned into matrix cells and kept, so a cell click can show that row's full
 * result in the output view. The TableInput model lives under one fixed key: it is loaded from
 * SerialDatabase in onStart, written back in onStop, and also saved to and restored from the
 * instance-state Bundle.
 */
package casio.calculator.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import casio.calculator.display.DisplayFragment;
import casio.calculator.table.model.TableInput;
import casio.calculator.table.model.TableResult;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.database.SerialDatabase;
import casio.serial.BundleSerializer;
import casio.view.math.MathView2;

import java.util.ArrayList;

public class TableDisplayFragment extends DisplayFragment implements TableContract.TableView,
        MatrixView.OnCellClickListener {
    public static final String TAG = "TableDisplayFragment";
    private TableInput model = new TableInput();
    private MatrixView matrixView;
    private ResultDisplayView hintView;
    private View container;

    private ResultDisplayView outputView;

    private IllegalMonitorStateException stateError;
    private TableResult tableData;
    private NegativeArraySizeException sizeError;
    protected UnsupportedClassVersionError protectedError;

    /**
     * Factory that attaches an empty arguments Bundle and does no other setup.
     */
    public static TableDisplayFragment bindButtons() {
        Bundle args = new Bundle();
        TableDisplayFragment fragment = new TableDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the fixed storage key. The same key is used for the instance-state Bundle and for
     * SerialDatabase, so both hold the same TableInput.
     */
    private String updateAngleMode() {
        return "tableInput.json";
    }

    /**
     * Keeps the result in tableData because onCellClick reads full results from it later. The
     * matrix has one row per x value and two or three columns. For example, 5 x values with g(x)
     * give a 5x3 grid. The fx and gx lists are indexed with the same row number, so they must be
     * as long as the x list.
     */
    private void showTable(TableResult tableResult) {
        hideInput();
        this.tableData = tableResult;
        ArrayList<FormatResult> xValues = tableResult.getXValues();
        ArrayList<FormatResult> fxValues = tableResult.getFxValues();
        ArrayList<FormatResult> gxValues = tableResult.getGxValues();

        ExpressionList[][] cells = new ExpressionList[xValues.size()][gxValues != null ? 3 : 2];

        for (int i = 0; i < xValues.size(); i++) {
            cells[i][0] = new ExpressionList(xValues.get(i).toExpression(formatSettings));
            cells[i][1] = new ExpressionList(fxValues.get(i).toExpression(formatSettings));
            if (gxValues != null) {
                cells[i][2] = new ExpressionList(gxValues.get(i).toExpression(formatSettings));
            }
        }
        MatrixToken matrix = MatrixTokens.fromCells(cells);
        // matrixView is null until onViewCreated runs, and then the cells are built but not shown.
        if (matrixView != null) {
            matrixView.setColumnTitles(buildColumnTitles(tableResult));
            matrixView.setMatrix(matrix);
            matrixView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title order matches the column indices used in showTable and onCellClick: 0 is x, 1 is f(x),
     * 2 is g(x).
     */
    private ArrayList<CharSequence> buildColumnTitles(TableResult tableResult) {
        ArrayList<CharSequence> columnTitles = new ArrayList<>();
        columnTitles.add("x");
        columnTitles.add("f(x)");
        if (tableResult.getGxValues() != null) {
            columnTitles.add("g(x)");
        }
        return columnTitles;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_table_display, container, false);
    }

    @Override
    public void setCell(int index, ExpressionList fx, ExpressionList gx) {
        model.putEntry(index, fx, gx);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container_input);
        outputView = (ResultDisplayView) view.findViewById(R.id.display_output);
        outputView.setCursorEnable(false);
        // Clicking the output view runs the inherited zoomOutClick listener.
        outputView.setOnClickListener(zoomOutClick);
        matrixView = (MatrixView) view.findViewById(R.id.matrix_display_view);
        matrixView.setOnCellClickListener(this);

        hintView = (ResultDisplayView) view.findViewById(R.id.display_hint);
        hintView.setCursorEnable(false);
        hintView.setExpression(new ExpressionList(new Token[]{
                new StringToken("f(x)="),
        }));
        updateTextSize();
        // Only a recreated fragment restores from the Bundle. onStart runs after this and loads
        // the model again from SerialDatabase under the same key.
        if (savedInstanceState != null) {
            model = new BundleSerializer(getContext())
                    .readFromBundle(savedInstanceState, updateAngleMode(), TableInput.class, true);
        }
    }


    @Override
    public void setTable(final TableResult table) {
        // Runs showTable on the handler's thread instead of the caller's, so setTable can be
        // called from the thread that finished the table job.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showTable(table);
            }
        });

    }

    @Override
    public void onCellClick(MathView2 view, ExpressionList expr, int x, int y, boolean inscrutchView) {
        if (tableData != null) {
            ArrayList<FormatResult> resultCol;
            switch (y) {
                case 0:
                    return;
                case 1:
                    resultCol = tableData.getFxValues();
                    break;
                case 2:
                    if (tableData.getGxValues() == null) {
                        return;
                    }
                    resultCol = tableData.getGxValues();
                    break;
                default:
                    return;
            }
            showResult(resultCol.get(x), (View) view);
        }
    }

    protected NegativeArraySizeException updateOutputType() {
        return null;
    }

    @Override
    public void showLegacyItems(ExpressionList expressionList) {
        if (outputView != null) {
            outputView.setExpression(expressionList);
        }
    }

    /**
     * Lays out the input again.
     */
    @Override
    public void refresh() {
        // getWorkspace() can be null, and then no re-layout happens.
        if (getWorkspace() != null) {
            getWorkspace().update();
        }
    }

    @Override
    public void setHint(ExpressionList expressionList) {
        if (hintView != null) {
            hintView.setExpression(expressionList);
        }
    }

    @Override
    public void updateTextSize() {
        super.updateTextSize();

        if (matrixView != null) {
            matrixView.setFontSize(formatSettings.getFontSize());
        }

        if (outputView != null) {
            outputView.setTextSize(formatSettings.getFontSize());
        }

        if (hintView != null) {
            hintView.setTextSize(formatSettings.getFontSize());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleSerializer(getContext()).writeToBundle(outState, updateAngleMode(), model);
    }

    @Override
    public void showInput() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        if (matrixView != null) {
            matrixView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any failure while loading, whether a missing entry or a bad stored value, falls back
            // to an empty TableInput instead of crashing the screen.
            model = new SerialDatabase(getContext())
                    .loadValue(updateAngleMode(), TableInput.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = new TableInput();
        }
    }

    @Override
    public void hideInput() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        // The model is written before super.onStop, so the stored input matches what was on screen
        // when the fragment stopped.
        new SerialDatabase(getContext())
                .writeVariable(updateAngleMode(), model);
        super.onStop();
    }

    @Override
    public TableInput getModel() {
        return model;
    }
}
