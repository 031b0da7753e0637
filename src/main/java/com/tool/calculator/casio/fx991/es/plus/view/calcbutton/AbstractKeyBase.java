/*
 * Declares an empty package-private abstract class that has no members.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

abstract class AbstractKeyBase
{
}
