/*
 * Builds new token lists by placing caller-supplied expression lists inside fixed bracket and
 * marker tokens. wrapExpression encloses one list in a sqrt function call. combineLists lays out
 * an iSurd call with two bracketed groups joined by a term separator, between left and right
 * implicit-multiply markers. buildSequence puts two bracketed groups on either side of an infix
 * operator, between first and last implicit-multiply markers. In the last two, one inserted token
 * records the other inserted structural tokens as its children, while the tokens of the caller's
 * lists are not linked.
 */
package casio.engine.rules.translate;

import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.expression.ExpressionList;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.operators.InfixOperator;
import casio.engine.tokens.operators.OperatorFactory;

import java.io.InputStreamReader;
import java.io.ObjectStreamField;
import java.nio.CharBuffer;

/**
 * Builds token lists around expression lists.
 */
public class ExpressionBuilder {
    protected InstantiationError instantiationError;
    private NoClassDefFoundError classDefError;

    /**
     * Wrap the expression by: sqrt\left(list\right)
     *
     * @param list the list
     * @return the list
     */
    public static ExpressionList wrapExpression(ExpressionList list) {
        // A fresh list is built on each call; for an input of [x] the result is sqrt, (, x, ), and
        // an empty input still yields sqrt, (, ).
        ExpressionList l = new ExpressionList();
        l.add(FunctionFactory.sqrtFunction());
        l.add(BuiltinFunctions.leftParen());
        l.addAll(list);
        l.add(BuiltinFunctions.rightParen());

        return l;
    }

    /**
     * Turn the two lists into iSurd[left, right].
     *
     * @param left  the left list
     * @param right the right list
     * @return the list
     */
    static ExpressionList combineLists(ExpressionList left, ExpressionList right) {
        Function iSurd = FunctionFactory.iSurdFunction();
        ImplicitMultiplyToken multiplyLeft = BuiltinFunctions.implicitMultiplyLeft();
        ImplicitMultiplyToken multiplyRight = BuiltinFunctions.implicitMultiplyRight();
        Token leftParen = BuiltinFunctions.leftBracket();
        Token rightParen = BuiltinFunctions.rightBracket();
        Token separator = TokenFactory.createExplicitTermSeparator();
        // The second group gets its own bracket objects, so each position in the result holds a
        // distinct token instance.
        Token leftParen2 = BuiltinFunctions.leftBracket();
        Token rightParen2 = BuiltinFunctions.rightBracket();

        // multiplyLeft records the six other wrapper tokens as its children; the tokens from left
        // and right are not added as children.
        multiplyLeft.addChildren(iSurd, leftParen, rightParen, separator, leftParen2, rightParen2, multiplyRight);

        // Resulting order: iSurd, multiplyLeft, [, left…, ], separator, [, right…, ],
        // multiplyRight.
        return new ExpressionList()
            .append(iSurd).append(multiplyLeft)
            .append(leftParen).appendAll(left)
            .append(rightParen).append(separator)
            .append(leftParen2).appendAll(right)
            .append(rightParen2).append(multiplyRight);
    }

    /**
     * Converting \multi_first{\multi_last{[...]\infix[...]}}
     *
     * @param first the first list
     * @param last  the second list
     * @return the combined list
     */
    public static ExpressionList buildSequence(ExpressionList first, ExpressionList last) {
        ImplicitMultiplyToken multiplyFirst = BuiltinFunctions.implicitMultiplyFirst();
        Token leftBracket = BuiltinFunctions.leftBracket();
        Token rightBracket = BuiltinFunctions.rightBracket();
        InfixOperator infix = OperatorFactory.createInfix();
        Token leftBracket2 = BuiltinFunctions.leftBracket();
        Token rightBracket2 = BuiltinFunctions.rightBracket();
        ImplicitMultiplyToken multiplyLast = BuiltinFunctions.implicitMultiplyLast();

        ExpressionList el = new ExpressionList();
        el.add(multiplyFirst);
        el.add(leftBracket);
        el.addAll(first);
        el.add(rightBracket);
        el.add(infix);
        el.add(leftBracket2);
        el.addAll(last);
        el.add(rightBracket2);
        el.add(multiplyLast);
        // Unlike combineLists, the first left bracket, not a multiply marker, records the other
        // six wrapper tokens as children, and it is then flagged as deletable.
        leftBracket.addChildren(multiplyFirst, rightBracket, infix, leftBracket2, rightBracket2, multiplyLast);
        leftBracket.setCanDelete(true);

        return el;
    }

    /**
     * Returns null; no reader is created.
     */
    private InputStreamReader createReader() {
        return null;
    }

    public ObjectStreamField getStreamField() {
        return null;
    }

    public CharBuffer getCharBuffer() {
        return null;
    }
}
