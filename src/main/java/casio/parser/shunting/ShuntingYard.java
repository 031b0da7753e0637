/*
 * Reorders an infix ExpressionList into postfix with an operator stack, in the shunting-yard
 * manner. toPostfix clears the shared output list and stack and passes each token through
 * processToken. It then passes an end marker until the stack is empty and returns the instance's
 * own output list, which the next call clears. lastToken and prevToken record what came just
 * before; endsOperand checks on them decide implicit multiplication, unary minus and placement
 * errors. Matrix-flagged ImplicitMultiplyToken tokens mark argument groups on the stack, and term
 * separators count function parameters.
 */
package casio.parser.shunting;

import casio.expression.ExpressionList;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.engine.token.variable.FunctionExpression;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.calculator.token.matrix.MatrixToken;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;
import casio.operators.NotOperator;
import casio.operators.Operator;
import casio.engine.tokens.operators.OperatorFactory;
import casio.expr.token.TokenFactory.ColonToken;
import casio.expr.token.TokenFactory.TermSeparator;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.rules.errors.input.SyntaxException;
import casio.engine.rules.errors.parsing.TokenPlacementException;
import casio.engine.rules.errors.parsing.UnexpectedTokenException;

import java.util.Stack;

public class ShuntingYard
{
    /**
     * One list reused across calls and returned directly by toPostfix.
     */
    private final ExpressionList output = new ExpressionList();
    private final Stack<Token> operatorStack = new Stack<>();
    private Token lastToken;
    private Token prevToken;
    /**
     * Chooses which token is inserted when a prefix token follows an operand directly: an
     * implicit-multiply token if true, an ordinary multiply otherwise.
     */
    private final boolean implicitMultiplication;

    /**
     * Without implicit multiplication, a product written side by side binds like a written one,
     * so 1÷2π reads as 1÷2×π.
     */
    public ShuntingYard(final boolean implicitMultiplication)
    {
        this.implicitMultiplication = implicitMultiplication;
    }

    /**
     * Moves operators from the stack top to output while their precedence is at least the bound.
     * It stops at the first lower one or at an empty stack, and the lower operator stays.
     */
    private void popOperators(final int pGreaterEqualTo)
    {
        Token top;
        while((top = this.peekOperator()) != null && top.getPrecedence() >= pGreaterEqualTo)
        {
            this.output.add(top);
            this.operatorStack.pop();
        }
    }

    public static boolean endsOperand(final Token pToken)
    {
        // A null last token means nothing has come before, so no operand has ended.
        if(pToken == null)
        {
            return false;
        }
        // Any Operator instance, and any token whose isNumber is true, also counts as ending an
        // operand.
        return pToken instanceof NumberToken || pToken instanceof DigitToken
                || pToken instanceof FunctionExpression || pToken instanceof MatrixToken || pToken instanceof StringToken
                || pToken.isNumber() || pToken instanceof Operator;
    }

    private Token peekOperator()
    {
        return this.operatorStack.isEmpty() ? null : this.operatorStack.peek();
    }

    private void recordToken(final Token pToken)
    {
        this.prevToken = this.lastToken;
        this.lastToken = pToken;
    }

    public ExpressionList toPostfix(final ExpressionList pExpressionList)
    {
        // Only output and the stack are cleared.
        this.reset();
        for(final Token token : pExpressionList)
        {
            this.processToken(token);
        }

        // Each pass handles the end marker once; the do-while makes at least one pass even when
        // the stack is already empty.
        final ImplicitMultiplyToken tempToken = BuiltinFunctions.createEndMarker();
        tempToken.setIndexInList(-1);
        do
        {
            this.processToken(tempToken);
        }
        while(this.peekOperator() != null);

        return this.output;
    }

    public void reset()
    {
        this.output.clear();
        this.operatorStack.clear();
    }

    public void processToken(Token pTokenParam)
    {
        // Operands, postfix operators, symbols, strings and bracket tokens go straight to output.
        // A postfix operator's operand is already there, so 3! becomes 3 !.
        if(pTokenParam.isNumberLiteral() || pTokenParam.isPostfixOperator() || pTokenParam.isSymbolic() || pTokenParam.isString() || pTokenParam.isBracket())
        {
            this.output.add(pTokenParam);
        }
        else if(pTokenParam.isConversion() || pTokenParam.isConstant() || pTokenParam.isPrefixFunction())
        {
            // Prefix tokens pop nothing; they only wait on the stack for their argument.
            if(pTokenParam.getAssociative() == Associativity.PREFIX)
            {
                if(pTokenParam.isConversion())
                {

                    Token currentToken = this.peekOperator();

                    // a postfix operator on top of the stack is replaced by a postfix multiply token
                    if(currentToken instanceof Operator && ((Operator) currentToken).getType() == TokenType.OPERATOR_POSTFIX_D)
                    {
                        this.operatorStack.pop();
                        currentToken = OperatorFactory.createPostfixMultiply();
                        this.operatorStack.push(currentToken);
                        this.recordToken(currentToken);
                    }

                }
                // An operand just before a prefix token, as in 2 sin x, first sends a multiply
                // back through processToken. That call pops by precedence and pushes the multiply,
                // and the prefix token is pushed on top of it.
                if(endsOperand(this.lastToken))
                {
                    this.processToken(this.implicitMultiplication ? OperatorFactory.createImplicitMultiply() : OperatorFactory.multiply());
                }
            }
            else
            {
                if(endsOperand(this.lastToken))
                {
                    // A right-associative token raises the bound by one, so an equal-precedence
                    // operator stays on the stack and a^b^c groups from the right.
                    this.popOperators(pTokenParam.getPrecedence() + (pTokenParam.getAssociative() == Associativity.RIGHT_ASSOCIATIVE ? 1 : 0));
                }
                else
                /* to handle unary minus */
                {
                    // With no operand before: '-' becomes a unary minus, '+' is dropped by
                    // returning before recordToken so lastToken stays unchanged, and a NotOperator
                    // is pushed as is. Any other token here is a syntax error.
                    if(pTokenParam.getType() == TokenType.OPERATOR_SUBTRACT)
                    {
                        pTokenParam = OperatorFactory.createUnaryMinus();
                    }
                    else if(pTokenParam.getType() == TokenType.OPERATOR_PLUS)
                    {
                        return;
                    }
                    else if(!(pTokenParam instanceof NotOperator))
                    {
                        throw new SyntaxException("Previous token is '" + this.lastToken + "', operator without operand before '" + pTokenParam + "'", pTokenParam);
                    }
                }
            }
            this.operatorStack.push(pTokenParam);
        }
        else if(pTokenParam.isMatrix() && ((ImplicitMultiplyToken) pTokenParam).isOpeningMatrix())
        {

            // When the last token is a closing-matrix token directly after a Function, the group
            // is empty, so that function's parameter count goes down by one instead of demanding
            // an operand.
            if(this.lastToken instanceof ImplicitMultiplyToken && ((ImplicitMultiplyToken) this.lastToken).isClosingMatrix() && this.prevToken instanceof Function)
            {
                ((Function) this.prevToken).decrementParamsCount();
            }
            else if(!endsOperand(this.lastToken))
            {
                throw new SyntaxException("An operand is required before '" + pTokenParam.toString() + "' token but '" + this.lastToken + "' was found", pTokenParam);
            }

            // pop operators until the matching matrix token is on top
            this.popOperators(pTokenParam.getPrecedence());
            Token top = this.peekOperator();
            if(top != null)
            {
                // The matching closing matrix token is dropped. If a prefix function sits
                // beneath it, that function goes to output right after its arguments.
                if(top.isMatrix() && ((ImplicitMultiplyToken) top).isClosingMatrix())
                {
                    // The closing-matrix marker is dropped, not output.
                    this.operatorStack.pop();
                    top = this.peekOperator();
                    if(top != null && top.isPrefixFunction())
                    {
                        this.output.add(top);
                        this.operatorStack.pop();
                    }
                }
                else if(top instanceof NotOperator)
                {
                    // A NotOperator on top goes to output as well. The popped NotOperator then
                    // becomes the token recorded as last.
                    this.output.add(top);
                    pTokenParam = this.operatorStack.pop();
                }
                else
                {
                    // Any other non-null top is an error; an empty stack simply ends the group.
                    throw new UnexpectedTokenException();
                }
            }

        }
        else if(pTokenParam instanceof TermSeparator)
        {
            // A separator must follow a complete operand, so "1,,2" or ",1" fails here.
            if(!endsOperand(this.lastToken))
            {
                throw new TokenPlacementException(pTokenParam);
            }
            this.popOperators(pTokenParam.getPrecedence());
            Token top = this.peekOperator();
            if(top == null)
            {
                // With no open group, a matrix start is pushed, so a bare top-level separator
                // still has a group to close.
                top = BuiltinFunctions.createMatrixStart();
                this.operatorStack.push(top);
            }
            if(!top.isMatrix())
            {
                throw new TokenPlacementException("COMMA not inside Function", pTokenParam);
            }
            // The group marker is lifted off to inspect the token beneath, then pushed back so
            // later separators and the group's end find it again.
            final Token matrixStart = this.operatorStack.pop();
            top = this.peekOperator();
            if(top == null)
            {
                // With nothing beneath the group, a list function is pushed, so a top-level "1,2"
                // builds a list.
                top = FunctionFactory.listFunction();
                this.operatorStack.push(top);
            }
            if(top.isPrefixFunction() || top.isConversion())
            {
                // Each separator adds one parameter to a prefix function; a conversion token is
                // accepted but its count is not touched.
                if(top.isPrefixFunction())
                {
                    ((Function) top).incrementParamsCount();
                }

            }
            else
            {
                throw new TokenPlacementException("COMMA not inside Function", pTokenParam);
            }
            this.operatorStack.push(matrixStart);
        }
        else if(!(pTokenParam instanceof ColonToken))
        {
            throw new SyntaxException(pTokenParam);
        }
        // Records the token actually handled, which may be the replacement unary minus or the
        // popped NotOperator.
        this.recordToken(pTokenParam);
    }
}
