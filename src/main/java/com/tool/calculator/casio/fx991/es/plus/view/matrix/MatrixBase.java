/*
 * Declares an empty package-private abstract class with no members.
 */
package com.tool.calculator.casio.fx991.es.plus.view.matrix;

abstract class MatrixBase {
}
