/*
 * Holds name tables and string builders that rewrite trig calls for the selected angle unit. The
 * static block fills the tables once, when the class loads. simpleRenames holds the JSX renames,
 * while degreeNames and gradianNames are keyed by lower-case names for the six base functions,
 * their Arc forms, Arg and VectorAngle; trigNames ignores case. wrapWithAngleUnit converts a
 * forward function's argument to radians by arithmetic, and wrapInverseAngleUnit converts an
 * inverse function's result back. formatAngleFunction instead swaps in a unit-specific name.
 */
package casio.output.translate;

import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;

import java.io.BufferedInputStream;
import java.io.NotActiveException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class TrigTranslations {
    /**
     * FunctionFormatter.isTrigOption matches these commands without regard to case so that their
     * arguments are formatted in radians.
     */
    static final String[] transformOptions = {"TrigExpand", "TrigReduce", "TrigToExp",
            "ComplexExpand"};
    /**
     * CASE_INSENSITIVE_ORDER makes lookups ignore case even without the lower-casing done in
     * isTrigFunction.
     */
    private static final Set<String> trigNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private static final HashMap<String, String> simpleRenames = new HashMap<>();
    private static final HashMap<String, String> gradianNames = new HashMap<>();
    private static final HashMap<String, String> degreeNames = new HashMap<>();

    static {
        simpleRenames.put("arcsin", "asin");
        simpleRenames.put("arcsinh", "asinh");
        simpleRenames.put("arccos", "acos");
        simpleRenames.put("arccosh", "acosh");
        simpleRenames.put("arctan", "atan");
        simpleRenames.put("arctanh", "atanh");
        simpleRenames.put("ceiling", "ceil");
        simpleRenames.put("ln", "log");
        String[] baseNames = {"Sin", "Cos", "Tan", "Cot", "Sec", "Csc"};
        for (String name : baseNames) {
            // Keys are lower-case while values keep their capitals; for example, sin maps to
            // SinGradian and arcsin maps to ArcSinGradian.
            gradianNames.put(name.toLowerCase(Locale.US), name + "Gradian");
            gradianNames.put(("Arc" + name).toLowerCase(Locale.US), "Arc" + name + "Gradian");
            degreeNames.put(name.toLowerCase(Locale.US), name + "Degree");
            degreeNames.put(("Arc" + name).toLowerCase(Locale.US), "Arc" + name + "Degree");
        }
        gradianNames.put("Arg".toLowerCase(Locale.US), "ArgGradian");
        gradianNames.put("VectorAngle".toLowerCase(Locale.US), "VectorAngleGradian");
        degreeNames.put("Arg".toLowerCase(Locale.US), "ArgDegree");
        degreeNames.put("VectorAngle".toLowerCase(Locale.US), "VectorAngleDegree");
        trigNames.add("sin");
        trigNames.add("cos");
        trigNames.add("tan");
        trigNames.add("cot");
        trigNames.add("csc");
        trigNames.add("sec");
        trigNames.add("arcsin");
        trigNames.add("arccos");
        trigNames.add("arctan");
        trigNames.add("arccot");
        trigNames.add("arcsec");
        trigNames.add("arccsc");
        trigNames.add("arg");
        trigNames.add("vectorangle");
        // Angle, RectToPolarTheta, PolarToRectX and PolarToRectY have no Degree or Gradian table
        // entries, so only the suffix branch in FunctionFormatter.formatTrigFunction renames them.
        trigNames.add("Angle".toLowerCase(Locale.US));
        trigNames.add("RectToPolarTheta".toLowerCase(Locale.US));
        trigNames.add("PolarToRectX".toLowerCase(Locale.US));
        trigNames.add("PolarToRectY".toLowerCase(Locale.US));
    }

    static String mapName(String name, EvaluateConfig config) {
        // Lower-cases the name for lookup, so ArcTan becomes atan and Ceiling becomes ceil; names
        // not in the table come back unchanged, with their original case.
        if (simpleRenames.containsKey(name.toLowerCase(Locale.US))) {
            return simpleRenames.get(name.toLowerCase(Locale.US));
        } else {
            return name;
        }
    }

    static String wrapWithAngleUnit(String name, String argument, EvaluateConfig config) {
        switch (config.getAngleUnit()) {
            case DEGREE:
                // Degrees become an explicit multiplication for JSX, as in Sin((30)*(Pi/180)), and
                // a degree postfix for other engines, as in Sin((30)degree).
                if (config.getEngine() == EvaluateConfig.Engine.JSX) {
                    return name + "((" + argument + ")*(Pi/180))";
                } else {
                    return name + "((" + argument + ")degree)";
                }
            case GRADIAN:
                // Gradians always use multiplication, as in Cos((50)*Pi/200).
                return name + "((" + argument + ")*Pi/200)";
            case RADIAN:
                return name + "(" + argument + ")";
        }
        // Reached only for an angle unit outside the three cases above.
        throw new RuntimeException("Unexpected angle unit " + config.getAngleUnit());
    }

    public static boolean isTrigFunction(String name) {
        return trigNames.contains(name.toLowerCase(Locale.US));
    }

    static String wrapInverseAngleUnit(String name, String argument, EvaluateConfig config) {
        switch (config.getAngleUnit()) {
            case DEGREE:
                // Inverse results are scaled back, as in (ArcTan(1)*180/Pi) for degrees or
                // (ArcTan(1)/Pi*200) for gradians.
                return "(" + name + "(" + argument + ")*180/Pi)";
            case GRADIAN:
                return "(" + name + "(" + argument + ")/Pi*200)";
            case RADIAN:
                return name + "(" + argument + ")";
        }
        throw new RuntimeException("Unexpected angle unit " + config.getAngleUnit());
    }

    public static String formatAngleFunction(String name, String argument, EvaluateConfig config) {
        String result = null;
        if (config.getAngleUnit() == AngleUnit.DEGREE) {
            // A name missing from the unit's table, such as Angle, or an angle unit other than
            // these three leaves result null, and the name is then used unchanged. For example,
            // Cos in degrees gives CosDegree(t), but Angle gives Angle(t).
            result = degreeNames.get(name.toLowerCase(Locale.US));
        } else if (config.getAngleUnit() == AngleUnit.RADIAN) {
            result = name;
        } else if (config.getAngleUnit() == AngleUnit.GRADIAN) {
            result = gradianNames.get(name.toLowerCase(Locale.US));
        }
        if (result == null) {
            result = name;
        }
        return result + "(" + argument + ")";
    }

    private ThreadDeath threadDeath() {
        return null;
    }

    public BufferedInputStream inputStream() {
        return null;
    }

    protected NotActiveException notActiveException() {
        return null;
    }
}
