/*
 * Static helpers that build calculator Function objects for angle and rectangular/polar conversion
 * through FunctionFactory; getAngle passes one name to createPlain, the others pass a display
 * symbol and a separate name to create.
 */
package ti84.conversion;

import casio.functions.Function;
import casio.functions.FunctionFactory;

public class Conversions {

    public static Function getAngle() {
        return FunctionFactory.createPlain("Angle");
    }

    public static Function getRectToPolarTheta() {
        return FunctionFactory.create("R►P\u03b8", "RectToPolarTheta");
    }

    public static Function getPolarToRectX() {
        return FunctionFactory.create("P►Rx", "PolarToRectX");
    }

    public static Function getPolarToRectY() {
        return FunctionFactory.create("P►Ry", "PolarToRectY");
    }
}
