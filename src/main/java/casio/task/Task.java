/*
 * Contract of one task: getName gives its localized title, and execute evaluates the input and
 * reports zero or more titled results to the collector.
 */
package casio.task;

import android.content.Context;

import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;

import org.h.b.l.y;

/**
 * One piece of work offered for an input, such as solving it or finding its divisors. A task
 * that does not apply to the input adds nothing to the collector.
 */
public interface Task {

    /**
     * Localized title, read from the context's string resources by the implementations.
     */
    String getName(Context context);

    /**
     * @param input    the input tokens
     * @param clean    the input as engine text
     * @param config   the evaluation settings
     * @param original the input as parsed by the engine
     */
    void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                 ResultCollector collector, Context context);
}
