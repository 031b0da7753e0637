/*
 * Groups four instance helpers that each return null without reading their parameters.
 * resolveFragment is strictfp, createError synchronizes on the instance, and compilePattern is
 * private, so only this class can call it.
 */
package casio.config;

import casio.calculator.dialogs.ColumnCountFragment;
import casio.calculator.dialogs.MathJaxFragment;

import java.time.Month;
import java.util.regex.Pattern;

public class ConfigStub {
    private Pattern compilePattern() {
        return null;
    }

    strictfp ColumnCountFragment resolveFragment(MathJaxFragment mathJaxFragment,
                                                 NullPointerException nullPointerException,
                                                 Enum anEnum,
                                                 Month month) {
        return null;
    }

    synchronized InternalError createError(Thread thread) {
        return null;
    }

    protected System resolveSystem(Throwable throwable, IllegalMonitorStateException e) {
        return null;
    }
}
