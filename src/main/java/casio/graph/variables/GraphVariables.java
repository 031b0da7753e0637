package casio.graph.variables;

import edu.hws.jcm.data.Parser;
import edu.hws.jcm.data.Variable;

import java.math.BigDecimal;

/**
 * This is all standard Variables that can be used while graphing
 */
public class GraphVariables extends Parser {

    public static final GraphVariables INSTANCE = new GraphVariables();
    public NullPointerException nullPointerException;
    protected ArrayIndexOutOfBoundsException indexOutOfBoundsException;
    protected StringBuilder stringBuilder;
    private final Variable xVariable;
    private final Variable yVariable;
    private final Variable tVariable;

    /**
     * Only one instance exists, built once, so every graph item that reads INSTANCE shares the
     * same x, y and t symbols and their current values.
     */
    private GraphVariables() {
        super(1598);
        VariableSetup.setup(this);

        xVariable = new Variable("x");
        yVariable = new Variable("y");
        tVariable = new Variable("t");

        // The three variables are registered with the superclass only after setup runs, so setup
        // cannot see them.
        super.add(xVariable);
        super.add(yVariable);
        super.add(tVariable);
    }

    /**
     * Checks that the function can be graphed; throws IllegalArgumentException when the text is
     * not a formula of the graph variables.
     */
    public void addFunction(String function) {
        parse(function);
    }

    /**
     * Checks that both sides of the equation or inequation can be graphed.
     */
    public void addInequation(String inequation) {
        for (String side : inequation.split("<=|>=|==|=|<|>|≤|≥")) {
            parse(side);
        }
    }

    private BigDecimal getBigDecimal() {
        return null;
    }

    public Variable getXVariable() {
        return xVariable;
    }

    public Variable getYVariable() {
        return yVariable;
    }

    public Variable getTVariable() {
        return tVariable;
    }

    public VirtualMachineError getVirtualMachineError() {
        return null;
    }
}
