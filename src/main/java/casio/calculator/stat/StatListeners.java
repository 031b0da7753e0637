/*
 * Groups two callback interfaces for the statistics screens. StatItemListener extends the matrix
 * editor view with four compute requests, each taking a Job.ResultCallback and an EvaluateConfig,
 * and StatActions adds row navigation to the matrix editor.
 */
package casio.calculator.stat;

import java.io.FilterReader;
import java.nio.Buffer;

import casio.calculator.matrix.MatrixContract;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;

public class StatListeners
{

    public NoSuchMethodError error;

    public interface StatItemListener extends MatrixContract.MatrixEditorView
    {
        void computeSummary(Job.ResultCallback query, EvaluateConfig degree);

        void computeVariables(Job.ResultCallback root, EvaluateConfig degree);

        void computeRegression(Job.ResultCallback root, EvaluateConfig degree);

        void computeDistribution(Job.ResultCallback root, EvaluateConfig degree);

    }

    /**
     * StatDisplayFragment implements onMoveNext by inserting an empty row and onMovePrevious by
     * deleting the selected row.
     */
    public interface StatActions extends MatrixContract.MatrixEditor
    {
        void onMoveNext();

        void onMovePrevious();
    }
    public Buffer buffer;

    public FilterReader reader;

    protected Double value;
}
