/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package casio.task.equation;

abstract class EquationTaskBase {

}
