/*
 * Unchecked exception for calculation errors whose message can be built from several elements, and
 * whose stack trace is captured only when Settings.debugMode is on.
 */
package org.galvitor.error;

import org.galvitor.engine.config.Settings;
import org.galvitor.engine.lang.Element;

public class CalcException extends RuntimeException {
    public CalcException() {
    }

    public CalcException(String s) {
        super(s);
    }

    /**
     * Joins the toString of each element with ", " between them, so a and b give "a, b"; with no
     * elements the message is empty.
     */
    public static CalcException join(Element... elements) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            Element element = elements[i];
            sb.append(element.toString());
            if (i < elements.length - 1) {
                sb.append(", ");
            }
        }
        return new CalcException(sb.toString());
    }

    /**
     * Throwable's constructors call this, so the flag is read when the exception is created, and
     * returning this skips the stack walk.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        if (Settings.debugMode) {
            return super.fillInStackTrace();
        }
        return this;
    }
}
