/*
 * Declares an empty package-private final class with no members.
 */
package com.tool.calculator.casio.fx991.es.plus.view.matrix;

final class MatrixStub {
}
