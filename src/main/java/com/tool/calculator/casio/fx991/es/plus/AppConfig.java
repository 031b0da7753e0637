package com.tool.calculator.casio.fx991.es.plus;

/**
 * App-wide constants.
 */
public class AppConfig {
    /**
     * Tag under which errors are handed to the error reporter.
     */
    public static final String ERROR_REPORTER = "ErrorReporter";
}
