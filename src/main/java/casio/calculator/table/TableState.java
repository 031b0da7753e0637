/*
 * Package-private final holder of one collection and two transient error fields.
 */
package casio.calculator.table;

import java.util.AbstractCollection;

final class TableState {
    private AbstractCollection items;

    transient UnknownError unknownError;

    transient Error error;
}
