/*
 * Adds the constants pi and e to a parser, each as a named Variable holding its value, so
 * expressions parsed afterwards can refer to them.
 */
package casio.graph.variables;

import edu.hws.jcm.data.Parser;
import edu.hws.jcm.data.Variable;

/**
 * Registers the standard constants that graphed functions can use.
 */
class VariableSetup {
    private VariableSetup() {
    }

    static void setup(Parser parser) {
        addConstant(parser, "pi", Math.PI);
        addConstant(parser, "e", Math.E);
    }

    private static void addConstant(Parser parser, String name, double value) {
        Variable constant = new Variable(name);
        constant.setVal(value);
        parser.add(constant);
    }
}
