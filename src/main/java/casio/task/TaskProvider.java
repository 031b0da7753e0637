/*
 * Supplies an ordered task list; callers run the tasks in that order.
 */
package casio.task;

import java.util.List;

/**
 * The tasks offered for one kind of input, in the order they run.
 */
public interface TaskProvider {
    List<Task> getTasks();
}
