/*
 * Public class holding a char buffer and a string builder field, with two helper methods that each
 * return null.
 */
package casio.calculator.token.matrix;

import casio.calculator.dialogs.ResultFormatDialog;
import casio.expression.ArrayExpression;

import java.nio.CharBuffer;
import java.nio.IntBuffer;
import java.security.Identity;

public class MatrixHelper {
    volatile CharBuffer charBuffer;
    private StringBuilder builder;

    private IntBuffer toIntBuffer(InternalError expressionLists, StringBuffer expressions,
                                  ResultFormatDialog format, Comparable type) {
        return null;
    }

    final Integer toInteger(ArrayExpression value, Identity buffer, EnumConstantNotPresentException cardinality) {
        return null;
    }
}
