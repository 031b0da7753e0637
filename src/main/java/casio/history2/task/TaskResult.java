/*
 * Holds one titled result of a calculation task with the formatted input it came from. The
 * constructor sets all three final fields once and no setter exists, so an instance never changes
 * after it is built.
 */
package casio.history2.task;

import casio.engine.rules.result.FormatResult;

/**
 * One result of a calculation task, under its title. The source is the input the result was
 * worked out from, or null when the result stands alone.
 */
public class TaskResult {
    private final String title;
    private final FormatResult sourceExpression;
    private final FormatResult expression;

    public TaskResult(String title, FormatResult sourceExpression, FormatResult expression) {
        this.title = title;
        this.sourceExpression = sourceExpression;
        this.expression = expression;
    }

    public String getTitle() {
        return title;
    }

    public FormatResult getSourceExpression() {
        return sourceExpression;
    }

    public FormatResult getExpression() {
        return expression;
    }
}
