/*
 * Declares an abstract, package-private class that has no members.
 */
package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

abstract class DragButtonBase {
}
