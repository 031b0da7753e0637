/*
 * Callback set for the life of one calculation task: its start, its results and its end.
 */
package casio.history2.task;

/**
 * Hears a calculation task start, each result as it arrives, and the end; all on the main thread.
 */
public interface TaskListener {

    void onTaskStarted();

    void onTaskResult(TaskResult result);

    void onTaskFinished();
}
