/*
 * Declares an empty public class that has no fields or methods.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

public class ButtonPlaceholder
{
}
