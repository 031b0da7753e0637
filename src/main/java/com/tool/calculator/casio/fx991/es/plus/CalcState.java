/*
 * Shared static fields read across threads; volatile makes each write visible to later reads on
 * every thread.
 */
package com.tool.calculator.casio.fx991.es.plus;

import org.h.b.l.y;

/**
 * Process-wide evaluation state: the expression being evaluated now, and whether inputs get a
 * random offset (a testing aid, off unless set).
 */
public class CalcState {
    public static volatile boolean randomizeInput = false;
    public static volatile y currentExpression;
}
