/*
 * Declares a public interface that has no methods.
 */
package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

public interface DragStateListener {
}
