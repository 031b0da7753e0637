/*
 * Models a system of linear equations by its number of variables. That count sets the key, the
 * description, equality and the hash. AbstractMode.getTitle uses it to draw one equation row.
 */
package casio.calculator.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileReader;
import java.io.FileWriter;

public class SystemEquationMode extends AbstractMode implements EquationMode {
    private FileReader fileReader;
    /**
     * This holds the variable count and is exposed through getVariableCount. It is not what
     * getDegree returns.
     */
    private final int degree;

    public SystemEquationMode(int degree) {
        this.degree = degree;
    }

    public SystemEquationMode(int degree, int helpId) {
        super(helpId);
        this.degree = degree;
    }

    private VirtualMachineError getMachineError() {
        return null;
    }

    @Override
    public String getKey() {
        // For three variables, the key is "SolveSystemEquationsMode3".
        return "SolveSystemEquationsMode" + getVariableCount();
    }

    @Override
    public int getDegree() {
        // This is fixed at 1 because each equation is linear, whatever the variable count.
        return 1;
    }

    @Override
    public CharSequence getDescription(Context context) {
        return context.getString(R.string.solve_system_equations, getVariableCount());
    }

    @Override
    public String getSymbol() {
        return "=";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SystemEquationMode)) return false;
        SystemEquationMode that = (SystemEquationMode) o;
        return getVariableCount() == that.getVariableCount();
    }

    public int getVariableCount() {
        return degree;
    }

    protected NoSuchFieldError getFieldError() {
        return null;
    }

    @Override
    public int hashCode() {
        // This is consistent with equals, since both use only the variable count.
        return getVariableCount();
    }

    public FileWriter getFileWriter() {
        return null;
    }
}
