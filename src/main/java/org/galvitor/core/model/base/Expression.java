/*
 * Base of expression nodes, each keeping the Evaluator given to its constructor in a final field
 * for subclasses.
 */
package org.galvitor.core.model.base;

import org.galvitor.engine.lang.Element;

/**
 * A node of an expression, made by the evaluator it belongs to; constants belong to none.
 */
public abstract class Expression implements Element {
    protected final Evaluator evaluator;

    protected Expression(Evaluator evaluator) {
        this.evaluator = evaluator;
    }
}
