/*
 * Turns task results into TaskResult objects for a callback, first converting input and result
 * into displayable expression lists with the app settings and dropping any pair equal to one
 * already reported.
 */
package casio.history2.task;

import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.settings.AppSettings;
import casio.task.ResultCollector;

import java.util.ArrayList;

/**
 * Collects the results of the tasks and hands each one on as a TaskResult. A result that shows
 * the same as one already reported, with the same input, is not reported again.
 */
public class ResultReporter implements ResultCollector {
    private final AppSettings settings;
    private final Callback callback;
    /**
     * Every pair shown so far, input first; it grows for the reporter's whole life and each new
     * result is compared with all of them.
     */
    private final ArrayList<ExpressionList[]> reported = new ArrayList<>();

    public ResultReporter(AppSettings settings, Callback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void add(String title, FormatResult result) {
        add(title, null, result);
    }

    @Override
    public void add(String title, FormatResult input, FormatResult result) {
        // A missing input becomes an empty list, so results without input are still compared with
        // each other.
        ExpressionList[] shown = {input != null ? input.toExpression(settings) : new ExpressionList(),
                result.toExpression(settings)};
        for (ExpressionList[] other : reported) {
            if (other[0].compareWith(shown[0]) == 0 && other[1].compareWith(shown[1]) == 0) {
                return;
            }
        }
        reported.add(shown);
        callback.onResult(new TaskResult(title, input, result));
    }

    public interface Callback {
        void onResult(TaskResult result);
    }
}
