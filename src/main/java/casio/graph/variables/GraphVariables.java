package casio.graph.variables;

import f.a.a.a.k;
import f.a.a.a.r;

import java.math.BigDecimal;

/**
 * This is all standard Variables that can be used while graphing
 */
public class GraphVariables extends k {

    public static final GraphVariables INSTANCE = new GraphVariables();
    public NullPointerException nullPointerException;
    protected ArrayIndexOutOfBoundsException indexOutOfBoundsException;
    protected StringBuilder stringBuilder;
    private final r xVariable;
    private final r yVariable;
    private final r tVariable;

    /**
     * Only one instance exists, built once, so every graph item that reads INSTANCE shares the
     * same x, y and t symbols and their current values.
     */
    private GraphVariables() {
        super(1598);
        VariableSetup.setup(this);

        xVariable = new r("x");
        yVariable = new r("y");
        tVariable = new r("t");

        // The three variables are registered with the superclass only after setup runs, so setup
        // cannot see them.
        super.a(xVariable);
        super.a(yVariable);
        super.a(tVariable);
    }

    private BigDecimal getBigDecimal() {
        return null;
    }

    public r getXVariable() {
        return xVariable;
    }

    public r getYVariable() {
        return yVariable;
    }

    public r getTVariable() {
        return tVariable;
    }

    public VirtualMachineError getVirtualMachineError() {
        return null;
    }
}
