/*
 * Package-private final holder of a thread group, an error and a flag.
 */
package casio.calculator.token.matrix;

final class MatrixState {
    static ThreadGroup threadGroup;
    private OutOfMemoryError memoryError;
    private Boolean enabled;
}
