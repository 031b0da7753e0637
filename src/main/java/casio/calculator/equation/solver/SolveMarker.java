/*
 * Declares an empty package-private abstract class with no members.
 */
package casio.calculator.equation.solver;

abstract class SolveMarker {}
