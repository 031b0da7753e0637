/*
 * Declares a public class that has no fields or methods.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

public class DisplayConfig {
}
