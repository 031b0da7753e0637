/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.tool.calculator.casio.fx991.es.plus.theme;

abstract class ThemeEmptyBaseB {
}
