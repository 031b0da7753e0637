/*
 * Sink that tasks write to; each add call hands over one titled result, optionally paired with its
 * input.
 */
package casio.task;

import casio.engine.rules.result.FormatResult;

/**
 * Receives the results of tasks, each under a title.
 */
public interface ResultCollector {

    void add(String title, FormatResult result);

    /**
     * A result shown together with the input it was worked out from.
     */
    void add(String title, FormatResult input, FormatResult result);
}
