/*
 * Contract for storing, looking up and deleting variables and functions by name, and for
 * simplifying or expanding expressions, optionally under an evaluation config.
 */
package casio.engine.rules;

import casio.evaluate.config.EvaluateConfig;
import org.h.b.l.ax;
import org.h.b.l.y;

public interface SymbolTable {
    y deleteVariable(String name);

    y expand(y local);

    y getFunction(String name);

    y getVariable(String str);

    void setFunction(ax variable, y expression);

    void setVariable(String name, y expr);

    y simplify(y local);

    y simplifyWithContext(y local, EvaluateConfig config);
}
