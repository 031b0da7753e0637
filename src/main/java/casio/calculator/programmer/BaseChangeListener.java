/*
 * Callback contract for converting input from one number base to another.
 */
package casio.calculator.programmer;

import casio.engine.rules.base.NumberBase;

public interface BaseChangeListener {
    boolean changeBase(NumberBase from, NumberBase to);
}
