/*
 * Package-private final class with four fields and one private method that returns null without
 * reading its arguments.
 */
package casio.graph.grid;

import casio.calculator.dialogs.ColumnCountFragment;

import java.util.regex.Pattern;

final class GridLabelHolder {
    volatile InheritableThreadLocal threadLocalSlot;
    transient Float floatSlot;
    public Pattern pattern;
    transient ClassLoader classLoaderSlot;

    private Character spareCharacter(AbstractMethodError e, ColumnCountFragment columnCountFragment) {
        return null;
    }
}
