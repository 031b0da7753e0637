/*
 * Supplies the tasks run on a vector result. These are plain evaluation, the element total shared
 * with matrices, vector length through ae.Norm, normalization through ae.Normalize and the
 * alternative-form task. Each getTasks call builds a new list of new task objects.
 */
package casio.task.core.matrix;

import casio.functions.FunctionFactory;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.NotActiveException;
import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;

public class VectorTaskList implements TaskProvider {

    protected BufferedOutputStream outputStream;

    protected BufferedWriter writer;

    protected Class type;

    private NotActiveException notActiveException() {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        // Reuses the matrix TotalTask, so a vector passes the same check on original and gets the
        // same Total and Flatten wrapping.
        tasks.add(new MatrixTaskList.TotalTask());
        tasks.add(new TaskFactory.FormulaTask(R.string.vector_length, FunctionFactory.createPlain(ae.Norm.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.normalize_vector, FunctionFactory.createPlain(ae.Normalize.ah())));
        tasks.add(new TaskFactory.AlternativeFormTask());
        return tasks;
    }

    protected FileWriter fileWriter() {
        return null;
    }

}
