/*
 * Stops a running task through a single cancelTask call, without exposing the task's concrete
 * type.
 */
package casio.e.async;

interface Cancellable {
    void cancelTask();
}
