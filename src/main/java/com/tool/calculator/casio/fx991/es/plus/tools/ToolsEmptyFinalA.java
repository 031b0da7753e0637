/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tool.calculator.casio.fx991.es.plus.tools;

final class ToolsEmptyFinalA {
}
