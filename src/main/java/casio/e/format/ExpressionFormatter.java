/*
 * Lays out token lists as nodes and formats numbers with digit grouping. buildNodes walks an
 * ExpressionList, letting each structured node builder consume its own range of tokens and turning
 * every other token into one block through BlockFactory, then inserts separator nodes between
 * digit groups. format applies the same grouping to a number token's text, choosing the group size
 * from the token's radix, while the node pass chooses it from the options' number base. Both take
 * separators and group sizes from FormatOptions.
 */
package casio.e.format;

import casio.engine.rules.base.NumberBase;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.format.layout.config.FormatOptions;
import casio.engine.format.layout.node.AbsNode;
import casio.engine.format.layout.node.DerivativeNode;
import casio.engine.format.layout.node.FractionNode;
import casio.engine.format.layout.node.ISurdNode;
import casio.engine.format.layout.node.IterationNode;
import casio.engine.format.layout.node.LimitNode;
import casio.engine.format.layout.node.LogNode;
import casio.engine.format.layout.node.MatrixNode;
import casio.engine.format.layout.node.MixedFractionNode;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.NumericDerivativeNode;
import casio.engine.format.layout.node.RepeatDecimalNode;
import casio.engine.format.layout.node.SqrtNode;
import casio.engine.format.layout.node.SuperscriptNode;
import casio.engine.format.layout.node.TextNode;
import casio.engine.format.layout.node.UndefinedIntegrateNode;
import casio.expr.token2.TokenType;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;
import casio.expression.ExpressionList;

import java.util.ArrayList;

//takes a list of tokens and convert to a list of nodes
public class ExpressionFormatter {

    /**
     * Shortcut that formats with the options held by the layout context.
     */
    public static String formatNumber(NumberToken tok, final FormatContext context) {
        return format(tok, context.getOptions());
    }

    public static String format(NumberToken tok, final FormatOptions opt) {

        // The StringBuilder is edited in place; the token's own symbol string is not changed.
        StringBuilder s = new StringBuilder(tok.getSymbol());
        //get default group size by radix corresponding to current mode
        int groupSize = groupSizeFor(tok.getRadix(), opt);

        Predicate<Character> isNumberOrLetter = new Predicate<Character>() {
            @Override
            public boolean test(Character character) {
                // Letters count as digits, so hexadecimal runs such as 1AF3 are grouped too.
                return Character.isDigit(character) || Character.isLetter(character);
            }
        };
        Predicate<Character> isDecimalSeparator = new Predicate<Character>() {
            @Override
            public boolean test(Character character) {
                return character == '.';
            }
        };

        // Each run of digits, letters and dots is grouped once and then skipped; i jumps past the
        // run's end and the character after it, which stopped the scan and so cannot start a run.
        for (int i = 0; i < s.length(); i++) {
            //if is digit, start grouping
            if (isNumberOrLetter.test(s.charAt(i))) {

                int groupStart = i, groupEnd = i, decimalSeparator;
                //get end of group
                while (groupEnd < s.length() - 1 && (isNumberOrLetter.test(s.charAt(groupEnd + 1))
                        || isDecimalSeparator.test(s.charAt(groupEnd + 1)))) {
                    groupEnd++;
                }
                //skip integer grouping for decimal
                decimalSeparator = groupEnd + 1;
                boolean hasDecimalSeparator = false;
                //first '.'
                for (int j = groupStart; j <= groupEnd; j++) {
                    if (isDecimalSeparator.test(s.charAt(j))) {
                        decimalSeparator = j;
                        hasDecimalSeparator = true;
                        break;
                    }
                }

                if (opt.getIntegerSeparator() != null) {
                    //insert separator
                    int separatorPos = decimalSeparator - 1 - groupSize + 1;
                    while (separatorPos > groupStart) {
                        s.insert(separatorPos, opt.getIntegerSeparator());
                        decimalSeparator++;
                        groupEnd++;

                        if (opt.getNumberBase() == NumberBase.DECIMAL && opt.isGroupDecimal()) {
                            // In decimal mode with isGroupDecimal, only the first group uses the
                            // configured size and later ones use 2: "1234567" with size 3 becomes
                            // "12,34,567". This check reads the options' base, not the token's
                            // radix.
                            groupSize = 2;// decimal
                        }
                        separatorPos -= groupSize;
                    }
                    // Restores the radix-based size so the fraction pass is not affected by the
                    // switch to 2.
                    groupSize = groupSizeFor(tok.getRadix(), opt);
                }
                //if has decimal
                if (hasDecimalSeparator) {
                    if (opt.getFractionSeparator() != null) {
                        // Fraction groups are counted left to right from the digit after the dot;
                        // each step adds one for the separator just inserted.
                        int separatorPos = decimalSeparator + 1 + groupSize;
                        while (separatorPos <= groupEnd) {
                            s.insert(separatorPos, opt.getFractionSeparator());
                            groupEnd++;
                            separatorPos += groupSize + 1;
                        }
                    }
                }
                i = groupEnd + 1;
            }
        }

        return s.toString();
    }

    public static ArrayList<Node> buildNodes(FormatContext context, ExpressionList list) {
        ArrayList<Node> nodeList = new ArrayList<>();
        int i = 0;
        // Each builder is given the current index and returns an index that the shared i++ below
        // steps past; the cases that continue skip that step.
        while (i < list.size()) {
            Token token = list.get(i);

            switch (token.getType()) {
                case FUN_SQRT:
                    i = SqrtNode.build(context, list, nodeList, i);
                    break;
                case FUN_I_SURD:
                    i = ISurdNode.build(context, list, nodeList, i);
                    break;
                case FUN_ABS:
                    i = AbsNode.build(context, list, nodeList, i);
                    break;
                case FUN_NUMERIC_DERIVATIVE:
                    i = NumericDerivativeNode.build(context, list, nodeList, token, i);
                    break;
                case FUN_DERIVATIVE:
                    i = DerivativeNode.build(context, list, nodeList, i);
                    break;
                case FUN_UNDEFINED_INTEGRATE:
                    i = UndefinedIntegrateNode.build(context, list, nodeList, token, i);
                    // the returned index is used without advancing
                    continue;
                case FUN_LIMIT:
                    i = LimitNode.build(context, list, nodeList, token, i);
                    break;
                case FUN_SUM:
                case FUN_DEFINED_INTEGRATE:
                case FUN_PRODUCT:
                    i = IterationNode.build(context, list, nodeList, token, i);
                    // the returned index is used without advancing
                    continue;
                case FUN_LOG_N:
                    i = LogNode.build(context, list, nodeList, token, i);
                    break;
                //block
                case B_FRACTION_OPEN:
                    i = FractionNode.build(context, list, nodeList, i);
                    break;
                case FUN_MIXED_FRACTION:
                    i = MixedFractionNode.build(context, list, nodeList, i);
                    break;
                case B_SUPERSCRIPT_OPEN:
                    i = SuperscriptNode.build(context, list, nodeList, i);
                    break;
                case B_REPEAT_DECIMAL_OPEN:
                    i = RepeatDecimalNode.build(context, list, nodeList, i);
                    break;
                case FUN_MATRIX:
                case VAR_MATRIX:
                case FUN_VECTOR:
                case VAR_VECTOR:
                    i = MatrixNode.build(context, list, nodeList, token, i);
                    break;
                default:
                    // Any token without a structured builder becomes one block node, including
                    // digit tokens, which the grouping pass then looks for.
                    Node node = BlockFactory.createBlock(context, token);
                    nodeList.add(node);
            }
            i++;
        }
        // Grouping runs once after every token is laid out, so it sees the finished node sequence
        // with adjacent digit tokens as adjacent nodes.
        groupDigitsInNodes(nodeList, context);

        return nodeList;
    }

    /**
     * Minimal one-method test used by the anonymous matchers in both grouping routines.
     */
    private interface Predicate<T> {
        boolean test(T t);
    }

    private static void groupDigitsInNodes(ArrayList<Node> nodes, FormatContext context) {
        final FormatOptions opt = context.getOptions();
        // Group size comes from the options' number base rather than any token, so every run
        // starts from the same size.
        int groupSize = groupSizeForMode(opt.getNumberBase(), opt);

        Predicate<Node> isNumberOrLetter = new Predicate<Node>() {
            @Override
            public boolean test(Node node) {
                if (node instanceof TextNode) {
                    Token token = ((TextNode) node).getToken();
                    // Only TextNodes whose token is a DigitToken count as digits; any other node
                    // ends a run.
                    return token instanceof DigitToken;
                }
                return false;
            }
        };
        Predicate<Node> isDecimalSeparator = new Predicate<Node>() {
            @Override
            public boolean test(Node node) {
                if (node instanceof TextNode) {
                    Token token = ((TextNode) node).getToken();
                    return token != null && token.getType() == TokenType.DECIMAL_SEPARATOR;
                }
                return false;
            }
        };

        for (int i = 0; i < nodes.size(); i++) {
            //if is digit, start grouping
            if (isNumberOrLetter.test(nodes.get(i))) {

                int groupStart = i, groupEnd = i, decimalSeparator;
                //get end of group
                while (groupEnd < nodes.size() - 1 && isNumberOrLetter.test(nodes.get(groupEnd + 1))) {
                    groupEnd++;
                }
                //skip integer grouping for decimal
                decimalSeparator = groupEnd + 1;
                boolean hasDecimalSeparator = false;
                //first '.'
                for (int j = groupStart; j <= groupEnd; j++) {
                    if (isDecimalSeparator.test(nodes.get(j))) {
                        decimalSeparator = j;
                        hasDecimalSeparator = true;
                        break;
                    }
                }

                if (opt.getIntegerSeparator() != null) {
                    //insert separator
                    int separatorPos = decimalSeparator - 1 - groupSize + 1;
                    while (separatorPos > groupStart) {
                        // Each separator is a fresh StringToken the cursor cannot sit beside,
                        // turned into a node by BlockFactory and inserted before the node at
                        // separatorPos, shifting later nodes right.
                        StringToken stringToken = new StringToken(opt.getIntegerSeparator());
                        stringToken.setCanPutCursorBefore(false);
                        stringToken.setCanPutCursorAfter(false);
                        nodes.add(separatorPos, BlockFactory.createBlock(context, stringToken));

                        decimalSeparator++;
                        groupEnd++;

                        if (opt.getNumberBase() == NumberBase.DECIMAL && opt.isGroupDecimal()) {
                            groupSize = 2;// decimal
                        }
                        separatorPos -= groupSize;
                    }
                    // Resets the size after any switch to 2 made in grouped-decimal mode.
                    groupSize = groupSizeForMode(opt.getNumberBase(), opt);
                }
                //if has decimal
                if (hasDecimalSeparator) {
                    if (opt.getFractionSeparator() != null) {
                        int separatorPos = decimalSeparator + 1 + groupSize;
                        while (separatorPos <= groupEnd) {
                            StringToken stringToken = new StringToken(opt.getFractionSeparator());
                            stringToken.setCanPutCursorBefore(false);
                            stringToken.setCanPutCursorAfter(false);
                            nodes.add(separatorPos, BlockFactory.createBlock(context, stringToken));
                            groupEnd++;
                            separatorPos += groupSize + 1;
                        }
                    }
                }
                // As in format, jumps past the run and the node that ended it.
                i = groupEnd + 1;
            }
        }
    }

    private static int groupSizeForMode(NumberBase number, FormatOptions opt) {
        // Bases without a case keep the decimal group size; a null base throws a
        // NullPointerException at the switch.
        int groupSize = opt.getDecimalGroupSize();
        switch (number) {
            case OCTAL:
                groupSize = opt.getOctalGroupSize();
                break;
            case BINARY:
                groupSize = opt.getBinaryGroupSize();
                break;
            case DECIMAL:
                groupSize = opt.getDecimalGroupSize();
                break;
            case HEXADECIMAL:
                groupSize = opt.getHexGroupSize();
                break;
        }
        return groupSize;
    }

    private static int groupSizeFor(int radix, FormatOptions opt) {
        // Any radix other than 2, 8 or 16 reaches the default label, which falls into case 10, so
        // radix 10 and radix 3 both get the decimal group size.
        int groupSize = opt.getDecimalGroupSize();
        switch (radix) {
            case 2:
                groupSize = opt.getBinaryGroupSize();
                break;
            case 8:
                groupSize = opt.getOctalGroupSize();
                break;
            case 16:
                groupSize = opt.getHexGroupSize();
                break;
            default:
            case 10:
                groupSize = opt.getDecimalGroupSize();
                break;
        }
        return groupSize;
    }
}
