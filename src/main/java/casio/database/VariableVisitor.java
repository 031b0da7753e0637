/*
 * Declares one method, writeJson, which receives a JsonDocument and may throw JsonException.
 */
package casio.database;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;

public interface VariableVisitor {

    void writeJson(JsonDocument json) throws JsonException;
}
