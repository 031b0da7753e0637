/*
 * Supplies, on each call, a new list of three tasks: evaluation, the polar-coordinates task
 * defined here and the alternative-form task. The polar task evaluates the input tokens through
 * the default evaluator, with the output format set to DisplayMode.POLAR_COORDINATES, and reports
 * the result.
 */
package casio.task.core.number;

import android.content.Context;

import casio.expression.ExpressionList;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.h.b.l.y;

public class PolarTaskList implements TaskProvider {

    private FileWriter writer;

    private Void voidValue;

    public BufferedReader createReader(

    ) {
        return null;
    }

    public RuntimeException createRuntimeException(

    ) {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        tasks.add(new PolarCoordinatesTask());
        tasks.add(new TaskFactory.AlternativeFormTask());

        return tasks;
    }

    private class PolarCoordinatesTask implements Task {

        public IllegalStateException state;

        public StringBuffer buffer;

        private Long createLong(

        ) {
            return null;
        }

        private IOException createIOException(

        ) {
            return null;
        }

        @Override
        public String getName(Context context) {
            // This fixed name is not used as the result label, because execute labels its result
            // with the R.string.polar_coordinates resource instead.
            return "CalculatingPolarCoordinateTask";
        }

        @Override
        public void execute(
                ExpressionList input,
                String clean,
                EvaluateConfig config,
                y original,
                ResultCollector collector,
                Context context
        ) {
            // The evaluator gets the config that setOutputFormatType returns once given the polar
            // display mode. Unlike the guarded matrix tasks, no check runs first, so any input
            // reaches the evaluator.
            FormatResult result = MathEvaluator.evaluateDefault(input, config.setOutputFormatType(DisplayMode.POLAR_COORDINATES));

            collector.add(context.getString(R.string.polar_coordinates), result);
        }

    }

}
