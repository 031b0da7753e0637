/*
 * Supplies, on each getTasks call, a new list holding only the plain evaluation task.
 */
package casio.task.core.number;

import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import java.util.ArrayList;
import java.util.List;

public class BasicTaskList implements TaskProvider {

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        return tasks;
    }

}
