/*
 * Turns calculator keypad actions into edits of a token list (`expression`) at the screen cursor,
 * and tracks the key modifier mode, the recall/store flags and whether a result is on screen. Most
 * insert actions add tokens at `screen.getCursorPosition()`, move the cursor and then call
 * `resetComputation`, which runs `normalizeExpression` to repair placeholders, leading zeros and
 * multiplications, clears the shown output and rebuilds the keypad options. Grouped tokens such as
 * brackets and templates are linked through `addChildren`, so `removeBlock` can delete a whole
 * group at once. Results arrive through `Job.ResultCallback` objects; these set `lastResult`,
 * switch the display state to `EVAL_RESULT` and update the screen, and `isReady` then changes how
 * the next key starts a new expression. `setCalculatorContext` has to run before the other
 * methods, because nearly all of them use `presenter` and `screen`.
 */
package casio.calculator.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import casio.calculator.display.DisplayInfo;
import casio.calculator.display.DisplayOptions;
import casio.calculator.display.DisplayState;
import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.CalculatorHost.CalculatorScreen;
import casio.calculator.catalog.menus.BooleanMenu;
import casio.calculator.catalog.menus.ComplexMenu;
import casio.calculator.catalog.menus.EngineerMenu;
import casio.calculator.catalog.menus.LinearAlgebraMenu;
import casio.calculator.catalog.menus.MiscMenu;
import casio.calculator.catalog.menus.NumberTheoryMenu;
import casio.calculator.mode.Mode;
import casio.expression.ExpressionList;
import casio.engine.rules.translate.ExpressionBuilder;
import casio.e.async.Job;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.parser.ExpressionParser;
import casio.engine.rules.converter.ViewConverter;
import casio.engine.rules.result.CoordinateResult;
import casio.engine.evaluate.result.ExpressionPairResult;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.MatrixResult;
import casio.engine.rules.result.NumberResult;
import casio.engine.evaluate.result.VectorResult;
import casio.e.registry.Registry;
import casio.expr.token2.TokenType;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.expr.token.BlockTokenFactory;
import casio.expr.token.ConversionMarker;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.calculator.token.matrix.MatrixTokens;
import casio.tokens.DigitFactory;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;
import casio.operators.BinaryOperator;
import casio.operators.InfixOperator;
import casio.engine.tokens.operators.OperatorFactory;
import casio.engine.token.operator.OperatorTokens;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.token.variable.Expression;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.expr.vector.ConstantFactory;
import casio.engine.tools.BlockHelper;
import casio.engine.util.ExpressionSimplifier;
import casio.serial.BundleSerializer;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.history.JsonHistoryStore;
import casio.view.button.CommandMode;

import com.soltavik.common.util.DebugLog;
import com.soltavik.function.Mapper;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the state of the screen and implements the actions of
 * {@link KeyboardController}.
 *
 * When a button is clicked, it will change the model, or interact with another
 * part of the program.
 */
public abstract class BasePresenter<D extends CalculatorScreen, P extends CalculatorContext> implements KeyboardController {
    /**
     * Log tag used by the `DebugLog` calls, which are guarded by `DebugLog.ENABLED`, and by the
     * warning for unhandled keys.
     */
    private static final String TAG = "BasicListener";

    /**
     * Set from the context's display model in `setCalculatorContext`, or directly through
     * `setScreen`. Its cursor position counts the tokens of `expression` that lie before the
     * cursor.
     */
    protected D screen;
    /**
     * Flipped by `isKeyboardReady`. While it is set, the next variable key clears it and inserts
     * the variable instead of storing into it.
     */
    protected final AtomicBoolean recall = new AtomicBoolean(false);
    /**
     * Flipped by `stopPlayback`. It is saved and restored together with the other flags, both in
     * the bundle and in the `DisplayInfo` snapshot.
     */
    protected final AtomicBoolean lockAlpha = new AtomicBoolean(false);
    /**
     * Set by `reset()` together with `STORE` mode. While it is set and `recall` is not, a variable
     * key evaluates the expression and stores the result into that variable. `resetModifiers`
     * clears it.
     */
    protected final AtomicBoolean memory = new AtomicBoolean(false);
    /**
     * The context passed to `setCalculatorContext`, cast to `P`. It supplies the settings, the
     * activity, evaluation and popups.
     */
    protected P presenter;

    /**
     * `dismissPopups` derives the keypad's alpha and shift flags from this value. `resumePlayback`
     * and `pausePlayback` toggle it between `ALPHA`/`SHIFT` and `NORMAL`, and `reset` and
     * `isKeyboardReady` set it to `STORE`.
     */
    protected CommandMode buttonMode = CommandMode.NORMAL;

    /**
     * Need to handle the case where the result is followed by different types
     * of keys.
     */
    protected DisplayState displayState = DisplayState.NORMAL;
    /**
     * Created on first use by `getHistoryStorage` and then reused.
     */
    private HistoryStorage<HistoryEntry> resultCache;
    /**
     * Snapshot filled by `saveDisplayInfo` and read by `restoreDisplayInfo`. It is also written to
     * and read from the saved-instance bundle.
     */
    private DisplayInfo displayInfo;

    /**
     * The result of the last calculation.
     */
    protected FormatResult lastResult;

    /**
     * The tokens of the expression being edited.
     */
    protected ExpressionList expression = new ExpressionList();

    /**
     * Saves the state of the page into the bundle.
     */
    @Override
    public void saveState(Bundle outState) {
        // Writes the flags and the two enum names under fixed keys, then serializes the result,
        // the snapshot and the expression. `restoreState` reads the same keys back.
        if (DebugLog.ENABLED)
            DebugLog.debug(
                    TAG,
                    "onSaveInstantState() called with: outState = [" + outState
                            + "]");
        // `restoreState` treats a bundle without the "recall" key as holding no saved state, so
        // this key has to be written.
        outState.putBoolean("recall", recall.get());
        outState.putBoolean("memory", memory.get());
        outState.putBoolean("lockAlpha", lockAlpha.get());
        // Enums are stored by `name()` so that `restoreState` can turn them back with `valueOf`.
        outState.putString("button_mode", buttonMode.name());
        outState.putString("display_state", displayState.name());

        // The serializer is built from the presenter's activity, so `presenter` must already be
        // set when the state is saved.
        BundleSerializer serializer = new BundleSerializer(presenter.getActivity());
        serializer.writeToBundle(outState, "last_result", lastResult);
        serializer.writeToBundle(outState, "display_info", displayInfo);
        serializer.writeToBundle(outState, "expression", expression);
    }

    /**
     * Restores what `saveState` wrote. The flags come first, then the modes, the result, the
     * snapshot and the expression. A failure part-way through is caught, and the fields restored
     * before it are kept.
     */
    @Override
    public void restoreState(Bundle savedState) {
        if (DebugLog.ENABLED)
            DebugLog.debug(
                    TAG,
                    "onRestoreInstantState() called with: outState = ["
                            + savedState + "]");
        // A bundle that has no "recall" key was not filled by `saveState`, so nothing at all is
        // restored from it.
        if (savedState.get("recall") == null) return;
        recall.set(savedState.getBoolean("recall", false));
        memory.set(savedState.getBoolean("memory", false));
        lockAlpha.set(savedState.getBoolean("lockAlpha", false));

        try {
            CommandMode.valueOf(savedState.getString("button_mode"));
            // `valueOf` throws for a null or unknown name. The exception jumps to the catch below,
            // which skips the remaining steps, including the result and the expression.
            buttonMode = CommandMode.valueOf(savedState
                    .getString("button_mode"));
            setDisplayState(DisplayState.valueOf(savedState
                    .getString("display_state")));
            // synchronize between button mode and function

            if (presenter != null) {
                // The status indicator is refreshed so it shows the restored `buttonMode`.
                presenter.getCurrentModel().showStatus(buttonMode);
            }
            BundleSerializer serializer = new BundleSerializer(presenter.getActivity());
            lastResult = serializer.readFromBundle(savedState, "last_result",
                    FormatResult.class, true);
            displayInfo = serializer.readFromBundle(savedState, "display_info",
                    DisplayInfo.class, true);
            // The local variable shadows the field. `replaceWith` then updates the existing list
            // in place, so the object that `setDisplay` synchronizes on and that is handed to the
            // screen stays the same.
            ExpressionList expression = serializer.readFromBundle(savedState, "expression",
                    ExpressionList.class, true);
            if (expression != null) {
                this.expression.replaceWith(expression);
            }
        } catch (Exception e) {
            // The error is only printed. The presenter keeps running with whatever state was
            // restored before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Inserts missing placeholders, leading zeros and implicit multiplications,
     * removes placeholders that are no longer needed and moves the cursor
     * accordingly.
     */
    protected void normalizeExpression() {
        // The cursor index from getCursorPosition() counts the tokens before the cursor, so cursor - 1
        // is the index of the token just before it. The counters record how many tokens were
        // removed or inserted at or before that index, so the cursor can be moved by the same
        // amount at the end. For example, getCursorPosition() 5 gives cursor 4; one block removed at
        // index 2 and one multiply inserted at index 3 give a final cursor of 4 + 1 - 1 + 1 = 5.
        int cursor = screen.getCursorPosition() - 1;
        int index = 0;
        int removed = 0;
        int inserted = 0;
        // The size is read again on every pass, because tokens are inserted and removed at the
        // current index inside the loop.
        while (index < expression.size()) {
            Token current = expression.get(index);
            int previousIndex = index - 1;
            Token next = null;
            Token previous;
            if (previousIndex < 0) {
                previous = null;
            } else {
                previous = expression.get(previousIndex);
            }
            int nextIndex = index + 1;
            if (nextIndex < expression.size()) {
                next = expression.get(nextIndex);
            }
            // A token that needs a placeholder after its predecessor gets an empty block inserted
            // in front of it, unless the predecessor is already an empty block.
            if (current.needsPlaceholderAfter(previous) && (previous == null || !previous.getType().equals(TokenType.EMPTY_BLOCK))) {
                // A closing parenthesis right after an opening parenthesis that follows a function
                // (function, open, close) stays empty. In that case no placeholder is added
                // between the brackets.
                if (!current.getType().equals(TokenType.B_PARENTHESES_CLOSE) || previous == null
                        || !previous.getType().equals(TokenType.B_PARENTHESES_OPEN) || index < 2
                        || !expression.get(index - 2).isFunction()) {
                    // The current token moves to index + 1, which is `nextIndex`. The next pass
                    // therefore checks it again with the new placeholder as its predecessor, and
                    // the condition above is then false.
                    expression.add(index, BlockTokenFactory.createEmptyBlock());
                    if (index <= cursor) {
                        inserted++;
                    }
                }
            } else {
                if (current.getType().equals(TokenType.EMPTY_BLOCK)) {
                    // The placeholder is dropped when any of these hold: its neighbours no longer
                    // need it between them; it follows another placeholder, a term separator or an
                    // opening implicit-multiply token; it precedes a function, a digit or a
                    // function expression; or it is the last token.
                    if ((next != null && previous != null ? !next.needsPlaceholderAfter(previous)
                            : next != null && !next.needsPlaceholderAfter(current) || previous != null && !previous.needsPlaceholderBefore(current))
                            || previous != null && (previous.getType().equals(TokenType.EMPTY_BLOCK)
                            || previous instanceof TokenFactory.TermSeparator
                            || previous instanceof ImplicitMultiplyToken && ((ImplicitMultiplyToken) previous).isOpening())
                            || next != null && (next instanceof Function || next instanceof DigitToken
                            || next instanceof FunctionExpression)
                            || index == expression.size() - 1) {
                        // `removeBlock` reports how many removed tokens lay at or before the
                        // cursor. `index` is not advanced, because the following token has moved
                        // into this slot.
                        removed += removeBlock(current, cursor);
                        continue;
                    }
                    // A leading placeholder is kept only when the second token is a
                    // `BinaryOperator` of type `OPERATOR_POWER`. This is the base placeholder that
                    // `insertFunction` puts in front of a power at the start.
                    if (index == 0 && expression.size() >= 2) {
                        Token second = expression.get(1);
                        if (!(second instanceof BinaryOperator) || second.getType() != TokenType.OPERATOR_POWER) {
                            removed += removeBlock(current, cursor);
                            continue;
                        }
                    }
                }
                // The decimal separator is also a `DigitToken`, so the type check on the next line
                // is what tells it apart from ordinary digits.
                boolean isDigit = current instanceof DigitToken;
                // A decimal point without a digit before it gets a leading zero, for example `+ .
                // 5` becomes `+ 0 . 5`.
                if (isDigit && current.getType() == TokenType.DECIMAL_SEPARATOR) {
                    if (!(previous instanceof DigitToken)) {
                        // The zero now sits at `index` and is checked on the next pass. The
                        // separator is reached after it, this time with the zero as its
                        // predecessor.
                        if (index > 0) {
                            expression.add(index, DigitFactory.zero());
                            if (index <= cursor) {
                                inserted++;
                            }
                            continue;
                        }
                        expression.add(0, DigitFactory.zero());
                        continue;
                    }
                } else if (current.getType() == TokenType.B_FRACTION_OPEN) {
                    // A digit directly before a fraction opener gets an explicit multiply when the
                    // auto-multiply-before-fraction setting is on. For example `2` followed by a
                    // fraction becomes `2 ×` fraction.
                    if (previous instanceof DigitToken && presenter.getSettings().isAutoMultiplyBeforeFraction()) {
                        expression.add(index, OperatorFactory.multiply());
                        if (index <= cursor) {
                            inserted++;
                        }
                    }
                } else if (isDigit && previous instanceof NumberToken
                        || previous instanceof DigitToken && current instanceof NumberToken) {
                    expression.add(index, OperatorFactory.multiply());
                    if (index <= cursor) {
                        inserted++;
                    }
                }
            }
            // After an insertion, the original token now sits at `nextIndex`, so it is checked
            // again with its new predecessor.
            index = nextIndex;
        }
        screen.setCursorPosition(cursor + 1 - removed + inserted);
    }

    /**
     * Up-key handler, reached from `onKeyClick` for `btn_up`. When a result is shown or the
     * expression is empty, it steps back to the previous history entry and shows it as a result.
     * Otherwise it moves the cursor up. Every path returns true.
     */
    @Override
    public boolean isRadianMode() {
        if (isReady() || expression.isEmpty()) {
            HistoryStorage<HistoryEntry> resultCache = getHistoryStorage();
            // Without a history store there is nothing to show, so only the keypad options are
            // refreshed.
            if (resultCache == null) {
                dismissPopups();
                return true;
            }
            HistoryEntry entry = resultCache.previous();
            // With no earlier entry, the screen is left as it is.
            if (entry != null) {
                screen.setHistory(entry.getInput());
                screen.showLegacyItems(entry.getOutput());
                // Because the screen is made non-interactive and the state becomes `EVAL_RESULT`,
                // `isReady()` is true. The left and right keys then turn the recalled input back
                // into an editable expression.
                screen.setInteractive(false);
                // Copies the entry's input into `expression` and clears the modifiers, so an edit
                // after recall starts from that input.
                setDisplay(entry.getInput());
                setDisplayState(DisplayState.EVAL_RESULT);
            }
        } else {
            screen.cursorUp();
        }
        dismissPopups();
        return true;
    }

    /**
     * Down-key handler: the same as the up key, but it steps forward with `next()` and otherwise
     * moves the cursor down. Every path returns true.
     */
    @Override
    public boolean isGradMode() {
        if (isReady() || expression.isEmpty()) {
            HistoryStorage<HistoryEntry> resultCache = getHistoryStorage();
            if (resultCache == null) {
                dismissPopups();
                return true;
            }
            HistoryEntry entry = resultCache.next();
            if (entry != null) {
                screen.setHistory(entry.getInput());
                screen.showLegacyItems(entry.getOutput());
                screen.setInteractive(false);
                setDisplay(entry.getInput());
                setDisplayState(DisplayState.EVAL_RESULT);

            }

        } else {
            screen.cursorDown();
        }
        dismissPopups();
        return true;
    }

    /**
     * Left-key handler. When a result is shown, the expression becomes editable again with the
     * cursor at its end and the shown output cleared. Otherwise the cursor moves one place left.
     */
    @Override
    public boolean isDecimalMode() {
        if (isReady()) {
            screen.setHistory(expression);
            // move the cursor to the end
            screen.setCursorPosition(expression.size());
            screen.setInteractive(true);
            screen.invalidate();
            // An empty list clears the output lines that belonged to the result.
            screen.showLegacyItems(new ExpressionList());
            setDisplayState(DisplayState.NORMAL);
        } else {
            screen.cursorLeft();
        }
        dismissPopups();
        return true;
    }

    /**
     * Right-key handler: the same as the left key, but the cursor goes to the start of the
     * expression. Otherwise the cursor moves one place right.
     */
    @Override
    public boolean isDegreeMode() {
        if (isReady()) {
            screen.setHistory(expression);
            // move the cursor to the start
            screen.setCursorPosition(0);
            screen.setInteractive(true);
            screen.invalidate();
            screen.showLegacyItems(new ExpressionList());
            setDisplayState(DisplayState.NORMAL);
        } else {
            screen.cursorRight();
        }
        dismissPopups();
        return true;
    }

    /**
     * Inserts a sum template: the function, a template opener, a lower argument with a
     * placeholder, then two bracketed placeholder arguments separated by term separators, and the
     * template closer. The 14 tokens take indices pos to pos + 13.
     */
    @Override
    public void redrawKeys() {
        ImplicitMultiplyToken multiplyToken = BuiltinFunctions.openTemplate();
        ExpressionList result = new ExpressionList();
        Token arg1 = BuiltinFunctions.openLowerArgument(true);
        Token arg2 = BlockTokenFactory.createEmptyBlock();
        Token arg3 = BuiltinFunctions.closeLowerArgument(true);
        result.append(FunctionFactory.sumFunction())
                .append(multiplyToken)
                .append(arg1)
                .append(arg2)
                .append(arg3)
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        // The opener becomes the parent of every token in the template. Deleting the opener with
        // `removeBlock` therefore removes the whole template.
        for (Token token : result) {
            multiplyToken.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        // Four tokens (function, opener, lower opener, placeholder) come before the cursor. With
        // the cursor at 0, it ends at 4, just after the first placeholder at index 3.
        int position = expressionPos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }


    @Override
    public void scrollDown() {
        // A colon token goes through `insertToken`, so its new-input checks run before it is
        // inserted.
        insertToken(TokenFactory.createColon());
    }

    @Override
    public void showPopup() {
        insertToken(TokenFactory.createTermSeparator());
    }


    @Override
    public boolean isHighContrast() {
        // Only reruns normalization and refreshes the output and keypad. Nothing is inserted.
        resetComputation();
        return false;
    }

    @Override
    public void insertMatrixSlot() {
        // The cast gives the argument the static type `Token`, so the `insertToken(Token)`
        // overload is chosen and no parentheses are added.
        insertToken((Token) FunctionFactory.randomRealExpression());
    }

    @Override
    public void showHelp() {
        insertToken(FunctionFactory.polFunction());
    }

    @Override
    public void insertAnotherFunction() {
        insertToken(FunctionFactory.recFunction());
    }


    /**
     * Builds a system template: a begin token, a first slot, a closing token, an equals operator,
     * a second bracketed slot and an end token. The opener named `multiply` is the parent of the
     * group.
     */
    @Override
    public void hideHelp() {
        InfixOperator equalOperator = casio.operators.OperatorFactory.equal();
        ImplicitMultiplyToken beginSystem = BuiltinFunctions.openSystem();
        ImplicitMultiplyToken endSystem = BuiltinFunctions.closeSystem();
        Token multiply = BuiltinFunctions.openArgument();
        Token close = BuiltinFunctions.closeArgument();
        Token arg1 = BuiltinFunctions.openArgument();
        Token arg2 = BuiltinFunctions.closeArgument();
        Token arg3 = BlockTokenFactory.createEmptyBlock();
        Token arg4 = BlockTokenFactory.createEmptyBlock();

        multiply.addChildren(beginSystem, close, equalOperator, arg1, arg3,
                arg2, endSystem);
        // `isPlotting` refuses tokens whose `getCanDelete` is false, so this makes the group's
        // opener deletable.
        multiply.setCanDelete(true);
        int position = screen.getCursorPosition();

        // At the start of the expression, the first slot gets an empty placeholder. The cursor
        // goes to position + 3, just after that placeholder.
        if (position == 0) {
            ExpressionList result = new ExpressionList();
            multiply.addChildren(arg4);
            result.add(beginSystem);
            result.add(multiply);
            result.add(arg4);
            result.add(close);
            result.add(equalOperator);
            result.add(arg1);
            result.add(arg3);
            result.add(arg2);
            result.add(endSystem);


            expression.insertAll(position, result);
            int destination = position + 3;
            screen.setCursorPosition(destination);
        } else {
            // Everywhere else, the tokens from the start of the current block up to the cursor
            // become the first slot's content.
            int openBracketPos = BlockHelper.findBlockStart(expression, position);
            ExpressionList oldContent = new ExpressionList();

            // Each removal at `openBracketPos` shifts the next token into that index. Removing
            // `position - openBracketPos` times takes every token from the block start up to the
            // cursor.
            for (int i = 0; i < position - openBracketPos; i++) {
                oldContent.add(expression.remove(openBracketPos));
            }

            boolean isEmpty = oldContent.isEmpty();
            if (isEmpty) {
                oldContent.add(arg4);
                multiply.addChildren(arg4);
            }

            ExpressionList result = new ExpressionList();
            result.add(beginSystem);

            result.add(multiply);
            result.addAll(oldContent);
            result.add(close);
            result.add(equalOperator);
            result.add(arg1);
            result.add(arg3);
            result.add(arg2);
            result.add(endSystem);


            expression.insertAll(openBracketPos, result);

            int pos;
            if (isEmpty) {
                pos = openBracketPos + 3;
            } else {
                // The cursor lands after the content, the closer, the equals operator, the second
                // slot's opener and its placeholder. For example, with 2 moved tokens and
                // `openBracketPos` 0, `pos` is 0 + 2 + 2 + 4 = 8, just after the placeholder at
                // index 7.
                pos = openBracketPos + 2 + oldContent.size() + 1 + 1 + 1 + 1;
            }
            screen.setCursorPosition(pos);
        }

        resetComputation();
    }

    @Override
    public void clearError() {
        insertToken(OperatorTokens.answerSlot());
    }


    /**
     * When the expression is changed while the output is still up, the output
     * is cleared.
     */
    protected void resetComputation() {
        // Normalization runs first, so the screen receives the repaired list and the cursor
        // already shifted by the inserted and removed tokens.
        normalizeExpression();
        screen.showLegacyItems(new ExpressionList());
        screen.setHistory(expression);
        // Here this only rebuilds the keypad options from the current mode.
        dismissPopups();
    }

    @Override
    public void refresh() {
        resetComputation();
    }


    /**
     * Rebuilds the keypad layout options. Alpha is on only in `ALPHA` mode and shift only in
     * `SHIFT` mode, and the format comes from `getMode()`. It is called after each modifier change
     * so the keypad matches `buttonMode`.
     */
    @Override
    public void dismissPopups() {
        DisplayOptions options = new DisplayOptions();
        options.setAlpha(buttonMode == CommandMode.ALPHA)
                .setShift(buttonMode == CommandMode.SHIFT)
                .setFormat(getMode());
        screen.setKeypadLayout(options);
    }

    @Override
    public void insertConstantBlock(int size) {
        // The vector tokens come from `createVector`. The cursor is moved four tokens past the
        // insertion point, and normalization then fixes placeholders around the new tokens.
        ExpressionList result = FunctionFactory.createVector(size);
        int pos = screen.getCursorPosition();
        expression.insertAll(pos, result);
        int position = pos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }

    @Override
    public void insertMatrixBlock(int rows, int columns) {
        // Same pattern as the vector block, with the tokens from `createMatrix` and the cursor
        // moved five tokens past the insertion point.
        ExpressionList result = FunctionFactory.createMatrix(rows, columns);
        int pos = screen.getCursorPosition();
        expression.insertAll(pos, result);
        screen.setCursorPosition(pos + 5);
        resetComputation();
    }


    /**
     * The mode chosen here sets the keypad format in `dismissPopups` and keys the history store
     * that `getHistoryStorage` creates.
     */
    protected abstract Mode getMode();

    /**
     * Removes the specified {@link Token} <code>block</code> and its children
     * from the expression, and removes every reference to them from the
     * children of the remaining tokens.
     *
     * @param block      - the token to remove together with its children
     * @param startIndex - the index of the token before the cursor
     * @return - the number of removed tokens that were placed at or before
     * <code>startIndex</code>
     */
    private int removeBlock(final Token block, int startIndex) {
        // Strips the given token from the children list of every token still in the expression, so
        // no remaining group keeps a link to a removed token.
        Mapper<Token, Object> removalVisitor = new Mapper<Token, Object>() {
            @Override
            public Object map(Token object) {
                // remove all references to object inside the expression
                for (Token rplTok : expression) {
                    rplTok.getChildren().removeElement(object);
                }
                return null;
            }
        };

        // The index is taken before the removal, because removing the block shifts every later
        // token one place left.
        int idx = expression.indexOf(block);
        int count = 0;
        // a removed token before the cursor shifts the cursor by one token
        if (idx <= startIndex) {
            // The cursor index is lowered with each counted removal, so later comparisons use
            // positions after the shift. For example: cursor index 5, block at 2 and a child at 6.
            // Removing the block makes the index 4 and moves the child to 5, which is past 4, so
            // the count stays 1.
            --startIndex;
            count = 1;
        }
        expression.remove(block);
        removalVisitor.map(block);

        // remove dependent tokens of the block
        for (Token dependentToken : block.getChildren()) {
            // The child's index is looked up again for each child, because earlier removals in
            // this loop have shifted positions.
            idx = expression.indexOf(dependentToken);
            // if the index is -1, that means the token was not explicitly
            // registered in the list
            if (idx >= 0) {
                expression.remove(idx);
                if (idx <= startIndex) {
                    --startIndex;
                    ++count;
                }
            }
            // visit the dependent token to find references to it and erase them
            removalVisitor.map(dependentToken);
        }

        return count;
    }

    /**
     * Advance the cursor one place.
     */
    private void advanceCursor() {
        // Used after inserting one token at the cursor. It moves past that token and then
        // renormalizes, which can shift the cursor again.
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
    }

    /**
     * Shows the given choices in a popup and inserts the chosen function.
     */
    private void evaluateArgs(String[] choices, View anchor) {
        // The popup returns the chosen item as the first output token of a result. It is inserted
        // through `insertToken(Function)`, so it gets its brackets. An error from the popup is
        // ignored.
        Job.ResultCallback callback = new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                Function function = (Function) result.getOutput().get(0);
                insertToken(function);
            }

            @Override
            public void onError(Exception e) {

            }
        };
        presenter.showListPopup(choices, callback, anchor);
    }

    @Override
    public boolean isCompactLayout() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void showKeypad() {
        // This key does not edit anything here. It only shows the compute-mode-only message.
        screen.setTitleRes(R.string.message_only_support_in_compute_mode);
    }

    @Override
    public boolean isShifted() {
        // Shows the same compute-mode-only message and reports false.
        screen.setTitleRes(R.string.message_only_support_in_compute_mode);
        return false;
    }

    @Override
    public void openHelp() {
        presenter.openDocuments();
    }

    /**
     * Routes the arrow, delete and alpha keys to their handlers. The return value tells whether
     * the click was consumed. The alpha key toggles the mode but still returns false, and unknown
     * ids are logged and return false.
     */
    @Override
    public boolean onKeyClick(View view) {
        switch (view.getId()) {
            case R.id.btn_up:
                return isRadianMode();
            case R.id.btn_down:
                return isGradMode();
            case R.id.btn_left:
                return isDecimalMode();

            case R.id.btn_right:
                return isDegreeMode();

            case R.id.btn_delete:
                // Delete removes the token or group before the cursor. The click counts as handled
                // whatever `isPlotting` returns.
                isPlotting();
                return true;

            case R.id.btn_alpha:
                resumePlayback();
                return false;
            default: {
                DebugLog.warn(TAG, "onClick: Button didn't handled! " + view);
                return false;
            }
        }
    }

    /**
     * Enters `STORE` mode and sets `memory`. Unless `recall` is pending, the next variable key
     * then evaluates the expression and stores the result into that variable.
     */
    @Override
    public void reset() {
        buttonMode = CommandMode.STORE;
        memory.set(true);
        presenter.getCurrentModel().showStatus(buttonMode);
        dismissPopups();
    }

    /**
     * If the first token is a `ConversionMarker` while a result is shown, the expression restarts
     * from the answer. Token i is inserted at cursor + i, so the tokens keep their order. The
     * cursor then moves past all of them. Every path returns false.
     */
    @Override
    public boolean insertTokens(Token... tokens) {
        if (tokens.length >= 1 && tokens[0] instanceof ConversionMarker && isReady()) {
            clearForNewInput();
        }
        for (int i = 0; i < tokens.length; i++) {
            Token token = tokens[i];
            expression.add(screen.getCursorPosition() + i, token);
        }
        screen.setCursorPosition(screen.getCursorPosition() + tokens.length);
        resetComputation();
        return false;
    }

    @Override
    public boolean onKeyClickWithResult(View item, ViewConverter<Boolean, KeyboardController> converter) {
        return false;
    }

    @Override
    public boolean insertTokens(Job.ResultCallback... callbacks) {
        return false;
    }

    /**
     * Sets the input handler for the listener. Should be called on initialize
     *
     * @param context - the presenter to use for computing results
     */
    @Override
    public void setCalculatorContext(CalculatorContext context) {
        // The casts are unchecked because of type erasure, so a context of the wrong type is not
        // detected at this point.
        this.presenter = (P) context;
        screen = (D) context.getDisplayModel();
    }

    /**
     * Replaces only the screen. `presenter` stays whatever `setCalculatorContext` set.
     */
    public void setScreen(D screen) {
        this.screen = screen;
    }

    @Override
    public final void setDisplayState(DisplayState state) {
        if (DebugLog.ENABLED)
            DebugLog.debug(TAG, "setDisplayState() called with: displayState = ["
                    + state + "]");
        displayState = state;
    }

    @Override
    public final void resetDisplayState() {
        setDisplayState(DisplayState.NORMAL);
    }

    /**
     * Hook called from the store callback in `handleVariable`, before the result becomes
     * `lastResult`.
     */
    public void onResult(FormatResult result) {
        // this method is only for override
    }


    /**
     * Inserts the function followed by an opening bracket, and a closing
     * bracket when enabled in the settings.
     *
     * @param function the function to insert
     */
    @Override
    public void insertToken(Function function) {
        // The opening parenthesis is the parent of the function, and of the closing parenthesis
        // when one is added. Deleting the opener therefore removes the whole call.
        ImplicitMultiplyToken functionCall = BuiltinFunctions.openParenthesis();
        ImplicitMultiplyToken close = BuiltinFunctions.closeParenthesis();

        functionCall.addChildren(function);

        boolean showClosingBracket = presenter.getSettings().isAutoAddCloseBracket();
        int position = screen.getCursorPosition();
        if (showClosingBracket) {
            functionCall.addChildren(close);

            expression.insertVarargs(position, new Token[]{function, functionCall, close});
        } else {
            expression.insertVarargs(position, new Token[]{function, functionCall});
        }
        // Cursor + 2 lands just after the opening parenthesis, inside the brackets, with or
        // without a closing bracket. For example, cursor 3 puts the function at 3, `(` at 4, `)`
        // at 5, and the cursor at 5.
        screen.setCursorPosition(position + 2);
        resetComputation();
    }

    public void setLastResult(FormatResult result) {
        this.lastResult = result;
    }

    /**
     * The expression restarts from the answer in three cases: a `ConversionMarker` typed into an
     * empty expression with no result shown; a non-prefix operator typed into an empty expression
     * with no result shown, so `+2` becomes Ans `+2`; or a `ConversionMarker` while a result is
     * shown.
     */
    @Override
    public void insertToken(Token token) {
        boolean isResultToken = token instanceof ConversionMarker;
        if ((isResultToken && !isReady() && expression.isEmpty()) ||
                (ExpressionSimplifier.isOperator(token)
                        && !ExpressionSimplifier.isPrefixOperator(token)
                        && !isReady() && expression.isEmpty())
                || (isResultToken && isReady())) {
            // clear last result to do a new calculation
            clearForNewInput();
        }
        expression.add(screen.getCursorPosition(), token);
        advanceCursor();
    }

    /**
     * @param id
     * @return true when you don't want to handle button click in setCursorPosition
     */
    public boolean isSpecialKey(int id) {
        // The four switches together form one membership test: modifier keys, arrows, operator and
        // equals keys, and the clear and calc keys. Any id not listed returns false.
        switch (id) {
            case R.id.btn_shift:
            case R.id.btn_eng:
            case R.id.btn_alpha:
            case R.id.btn_hyp:
            case R.id.btn_degree:
            case R.id.btn_rcl:
            case R.id.btn_s_to_d:
                return true;
        }

        switch (id) {
            case R.id.btn_up:
            case R.id.btn_down:
            case R.id.btn_left:
            case R.id.btn_right:
                return true;
        }
        switch (id) {
            case R.id.btn_subtract:
            case R.id.btn_add:
            case R.id.btn_multiply:
            case R.id.btn_power:
            case R.id.btn_divied:
            case R.id.btn_m_plus:
            case R.id.btn_square:
            case R.id.btn_equals:

                return true;
        }

        switch (id) {
            case R.id.btn_clear:
            case R.id.btn_calc:
                return true;
        }
        return false;
    }

    /**
     * Toggles alpha. From any mode other than `ALPHA` (including `SHIFT` and `STORE`) it goes to
     * `ALPHA`, and from `ALPHA` it goes back to `NORMAL`.
     */
    @Override
    public void resumePlayback() {
        buttonMode = buttonMode == CommandMode.ALPHA ? CommandMode.NORMAL : CommandMode.ALPHA;
        presenter.getCurrentModel().showStatus(buttonMode);
        dismissPopups();
    }

    /**
     * Toggles shift the same way: `SHIFT` goes to `NORMAL`, and any other mode goes to `SHIFT`.
     */
    @Override
    public void pausePlayback() {
        buttonMode = buttonMode == CommandMode.SHIFT ? CommandMode.NORMAL : CommandMode.SHIFT;
        presenter.getCurrentModel().showStatus(buttonMode);
        dismissPopups();
    }

    @Override
    public void stopPlayback() {
        // Flips `lockAlpha` and then toggles the alpha mode as `resumePlayback` does.
        lockAlpha.set(!lockAlpha.get());
        resumePlayback();
    }

    /**
     * Flips `recall`, and sets `STORE` mode when it becomes true or `NORMAL` when it becomes
     * false. The `memory` flag is not changed here.
     */
    @Override
    public boolean isKeyboardReady() {
        recall.set(!recall.get());
        buttonMode = recall.get() ? CommandMode.STORE : CommandMode.NORMAL;
        presenter.getCurrentModel().showStatus(buttonMode);
        dismissPopups();
        return true;
    }

    /**
     * In store mode evaluates the expression and stores the result into the
     * variable, otherwise inserts the variable.
     *
     * @return true when the expression is evaluated to store it
     */
    private boolean handleVariable(final FunctionExpression variable) {
        // A pending recall takes priority. It is consumed, and the variable is inserted like an
        // ordinary key.
        if (recall.get()) {
            recall.set(false);
        } else if (memory.get()) {
            // The settings come from `presenter.clearDisplay()`, the same source as
            // `getEvaluateConfig`. They are switched to symbolic output before evaluating.
            EvaluateConfig calculateSettings = presenter.clearDisplay();
            calculateSettings.setCalculateType(OutputFormat.SYMBOLIC);
            Job.ResultCallback callback = new Job.ResultCallback() {
                @Override
                public void onSuccess(FormatResult result) {
                    // The shown line is the result's output, followed by the store arrow and the
                    // variable name.
                    ExpressionList showExpression = new ExpressionList(result.getOutput());
                    showExpression.append(OperatorTokens.storeArrow()).append(variable);
                    BasePresenter.this.onResult(result);
                    setLastResult(result);
                    setDisplayState(DisplayState.EVAL_RESULT);
                    screen.showLegacyItems(showExpression);

                    screen.setInteractive(false);
                    screen.finishScreen();
                    // The variable receives the result's input list.
                    variable.store(result.getInput());
                    dismissPopups();
                }

                @Override
                public void onError(Exception e) {
                    screen.finishScreen();
                    getCalculatorContext().handleException(e);
                }
            };
            presenter.evaluateWithEngine(expression, callback, calculateSettings);
            // The modifiers are cleared right after the evaluation is requested, not inside the
            // callback.
            resetModifiers();
            return true;
        }
        expression.add(screen.getCursorPosition(), variable);
        advanceCursor();
        return false;
    }

    /**
     * Clears the expression and starts a new one with the previous answer.
     */
    protected void clearForNewInput() {
        // The cursor is set to 0 first, so `insertAnswer` places the answer at index 0.
        expression.clear();
        getScreen().setCursorPosition(0);
        insertAnswer();
        // Set again after `insertAnswer`, whose `resetComputation` can move the cursor while
        // normalizing. The cursor ends just after the answer.
        screen.setCursorPosition(1);
    }

    /**
     * Returns the token before the cursor, or null.
     */
    private Token previousBlock() {
        // Returns the token just before the cursor, or null at the start.
        int index = screen.getCursorPosition() - 1;
        if (index >= 0) {
            return expression.get(index);
        }
        return null;
    }

    /**
     * Inserts a power with the given exponent at the cursor.
     */
    private void insertFunction(ExpressionList arguments) {
        Token op = OperatorFactory.power();
        Token function = BuiltinFunctions.openExponent();
        ImplicitMultiplyToken close = BuiltinFunctions.closeExponent();
        // The exponent opener is the parent of the power operator, the closing token and any base
        // placeholder, so deleting it removes those together.
        function.addChildren(op, close);
        int pos = screen.getCursorPosition();
        int beforePos = pos - 1;
        // `before` is null at the start of the expression, and also when the cursor index is out
        // of range.
        Token before = (beforePos < expression.size() && beforePos >= 0) ?
                expression.get(beforePos) : null;
        int advance = 1;
        ExpressionList result = new ExpressionList();
        // When the power needs a placeholder after the token before the cursor, for example at the
        // start, a placeholder base is inserted first. The cursor is then advanced only past that
        // base, one place, so the user fills it in.
        if (op.needsPlaceholderAfter(before)) {
            Token placeholder = BlockTokenFactory.createEmptyBlock();
            function.addChildren(placeholder);

            result.add(placeholder);

        } else {
            // if there is a placeholder, move the cursor onto it
            advance = arguments.size() > 0 && arguments.get(0).getType().equals(TokenType.EMPTY_BLOCK) ? 3
                    : 1 + (arguments.size() + 2);
        }
        result.append(op);
        result.append(function);
        result.appendAll(arguments);
        result.append(close);
        expression.insertAll(pos, result);

        int position = pos + advance;
        screen.setCursorPosition(position);
        resetComputation();
    }

    /**
     * Insert a function template with two arguments into the token list
     */
    private void insertTemplate(Function block) {
        // Builds a two-argument template: the function and opener, then a bracketed argument
        // placeholder and a lower-argument placeholder separated by a term separator, and the
        // closer. The opener is the parent of all these tokens.
        ImplicitMultiplyToken multiply = BuiltinFunctions.openTemplate();
        ExpressionList arguments = new ExpressionList();

        arguments.append(block)
                .append(multiply)
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : arguments) {
            multiply.addChildren(token);
        }

        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, arguments);
        // The function, opener, argument opener and placeholder come before the cursor, so it
        // lands just after the first placeholder.
        int position = expressionPos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }

    /**
     * Insert a function template with three arguments into the token list
     */
    protected void insertThreeArgumentTemplate(Function function) {
        // Builds a three-argument template: a lower argument, then two bracketed arguments, each
        // with a placeholder and separated by term separators.
        ExpressionList arguments = new ExpressionList();
        ImplicitMultiplyToken multiply = BuiltinFunctions.openTemplate();
        arguments.append(function)
                .append(multiply)
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : arguments) {
            // The opener is skipped so it is not listed among its own children.
            if (multiply != token) {
                multiply.addChildren(token);
            }
        }

        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, arguments);
        // The cursor lands just after the placeholder of the lower argument, the first slot.
        screen.setCursorPosition(expressionPos + 4);
        resetComputation();
    }

    @Override
    public boolean isReady() {
        // A result counts as on screen exactly when the state is `EVAL_RESULT`. `insertToken`,
        // `insertTokens`, the arrow keys and `isKeyRepeat` all branch on this.
        return displayState == DisplayState.EVAL_RESULT;
    }

    protected void resetModifiers() {
        // The status indicator is updated only when the mode actually changes. The two flags are
        // cleared in either case.
        if (buttonMode != CommandMode.NORMAL) {
            buttonMode = CommandMode.NORMAL;
            presenter.getCurrentModel().showStatus(buttonMode);
        }
        recall.set(false);
        memory.set(false);
    }

    /**
     * Call before insert a operator
     */
    protected void adjustBeforeOperator() {
        // When the auto-remove setting is on, a binary operator just before the cursor is removed,
        // so the new operator replaces it. For example, `2 +` followed by × gives `2 ×`. Prefix
        // and postfix operators stay.
        if (presenter.getSettings().isAutoRemoveOp()) {
            Token previous = previousBlock();
            if (previous == null) {
                return;
            }
            if (ExpressionSimplifier.isOperator(previous)
                    && !ExpressionSimplifier.isPrefixOperator(previous)
                    && !ExpressionSimplifier.isPostfixOperator(previous)) {
                // The cursor position is passed as the start index, so the token before it counts
                // as removed before the cursor, and the cursor moves back by that count.
                int removed = removeBlock(previous, screen.getCursorPosition());
                screen.setCursorPosition(screen.getCursorPosition() - removed);
            }
        }
    }

    @Override
    public HistoryStorage<HistoryEntry> getHistoryStorage() {
        // The store is created from the mode at the first call and then kept. A later change of
        // `getMode()` does not create a new store.
        if (resultCache == null) {
            resultCache = new JsonHistoryStore(presenter.getActivity(), getMode());
        }
        return resultCache;
    }

    /**
     * Deletes the token before the cursor; a groupable token is removed
     * together with its children.
     */
    @Override
    public boolean isPlotting() {
        // An empty expression has nothing to delete.
        if (expression.isEmpty()) {
            return false;
        }
        int pos = screen.getCursorPosition();
        int position = pos - 1;
        // With the cursor at the start, the position is clamped to 0, so the token at index 0
        // becomes the target.
        if (position < 0) {
            position = 0;
        }
        Token target = expression.get(position);
        int blockStart = pos;
        // skip a placeholder before the cursor
        if (target.getType().equals(TokenType.EMPTY_BLOCK) && position > 0) {
            --position;
            target = expression.get(position);
            blockStart = pos - 1;
        }

        --position; // this corresponds to the "token" before the first token
        // in the block to remove
        Token before = (position >= 0) ? expression.get(position) : null;
        // Deleting a term opener that follows an integral opener targets the integral opener
        // instead, so the whole integral group goes together.
        if (target.getType() == TokenType.B_TERM_OPEN && before != null &&
                before.getType() == TokenType.B_INT_OPEN) {
            target = before;
        }
        // A token that cannot be deleted stays in place. The cursor just moves one place left of
        // `blockStart`.
        if (!target.getCanDelete()) {
            screen.setCursorPosition(blockStart - 1);
            screen.invalidate();
            return false;
        }
        // The index of the token before the cursor. For example: cursor 5, target at 4, and one
        // child at 7. `removeBlock` counts 1, so the cursor moves to 4.
        int start = blockStart - 1;
        int count = removeBlock(target, start);
        screen.setCursorPosition(blockStart - count);
        resetComputation();
        return false;
    }


    @Override
    public boolean isSolving() {
        // `Registry.clear()` runs first, then the all-variables-cleared message is shown.
        Registry.clear();
        presenter.getDisplayModel().setTitleRes(R.string.all_variable_cleared);
        return false;
    }

    @Override
    public boolean hasMemory() {
        // Full clear: refreshes the screen, empties the expression, drops the last result, clears
        // the output, makes the screen editable and rewinds the history index.
        getScreen().refresh();
        expression.clear();
        lastResult = null;
        resetComputation();
        screen.clearOutput();
        screen.setInteractive(true);
        HistoryStorage<HistoryEntry> historyStorage = getHistoryStorage();
        if (historyStorage != null) {
            historyStorage.resetIndex();
        }
        return false;
    }


    @Override
    public boolean isMemoryEmpty() {
        // With an empty expression this delegates to `hasMemory`, which also refreshes the screen.
        // Otherwise it does the same clearing without that refresh.
        if (expression.isEmpty()) {
            return hasMemory();
        }
        expression.clear();
        lastResult = null;
        resetComputation();
        screen.clearOutput();
        screen.setInteractive(true);
        HistoryStorage<HistoryEntry> historyStorage = getHistoryStorage();
        if (historyStorage != null) {
            historyStorage.resetIndex();
        }
        return false;
    }

    @Override
    public boolean isInsertMode() {
        // The polar token is inserted through `insertToken`, so its new-input checks apply.
        insertToken(TokenFactory.createPolar());
        return false;
    }

    @Override
    public boolean isOverwriteMode() {
        insertToken(TokenFactory.createRectComplex());
        return false;
    }

    @Override
    public boolean isAnimating() {
        // Inserts e raised to an empty exponent: the constant, the power operator, the exponent
        // opener, a placeholder and the closer. The cursor ends at pos + 4, just after the
        // placeholder.
        Expression solveToken = BooleanSymbols.euler();
        InfixOperator lparen = OperatorFactory.power();
        Token param1 = BuiltinFunctions.openExponent();
        ImplicitMultiplyToken rparen = BuiltinFunctions.closeExponent();
        param1.addChildren(rparen, lparen);

        int pos = screen.getCursorPosition();
        expression.insertVarargs(pos, new Token[]{solveToken, lparen, param1, BlockTokenFactory.createEmptyBlock(), rparen});

        int position = pos + 4;
        screen.setCursorPosition(position);
        resetComputation();
        return false;
    }

    /**
     * Inserts 10 raised to an empty exponent.
     */
    @Override
    public void startAnimation() {
        // The six tokens take indices pos to pos + 5. The cursor at pos + 5 sits just after the
        // placeholder at pos + 4, ready for the exponent.
        DigitToken one = DigitFactory.one();
        DigitToken zero = DigitFactory.zero();
        InfixOperator lparen = OperatorFactory.power();
        Token rootOfToken = BuiltinFunctions.openExponent();
        ImplicitMultiplyToken close = BuiltinFunctions.closeExponent();
        rootOfToken.addChildren(close, lparen);
        int pos = screen.getCursorPosition();
        expression.add(pos, one);
        expression.add(pos + 1, zero);
        expression.add(pos + 2, lparen);
        expression.add(pos + 3, rootOfToken);
        expression.add(pos + 4, BlockTokenFactory.createEmptyBlock());
        expression.add(pos + 5, close);

        screen.setCursorPosition(pos + 5);
        resetComputation();
    }

    @Override
    public void clearKeyHistory() {
        // Functions inserted through `insertToken(Function)` get an opening bracket, and a closing
        // one when the setting asks for it.
        insertToken(FunctionFactory.sinFunction());
    }

    @Override
    public void clearKeyBuffer() {
        insertToken(FunctionFactory.cosFunction());
    }

    @Override
    public void showError() {
        // Numerator and denominator each start as a single placeholder.
        ExpressionList numerator = new ExpressionList();
        numerator.add(BlockTokenFactory.createEmptyBlock());
        ExpressionList denominator = new ExpressionList();
        denominator.add(BlockTokenFactory.createEmptyBlock());
        int pos = screen.getCursorPosition();
        expression.insertAll(pos, ExpressionBuilder.buildSequence(numerator, denominator));
        // Cursor index pos + 3 lands after the numerator placeholder.
        screen.setCursorPosition(pos + 3);
        resetComputation();
    }

    @Override
    public void playClick() {
        // Derivative template: the lower argument is a placeholder, and the second argument starts
        // filled with variable X instead of a placeholder.
        ImplicitMultiplyToken multiply = BuiltinFunctions.openTemplate();
        ExpressionList result = new ExpressionList();
        result.append(FunctionFactory.derivativeFunction())
                .append(multiply)
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(FunctionUtils.variableX())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : result) {
            multiply.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        // The cursor lands just after the lower-argument placeholder, at expressionPos + 4.
        int position = expressionPos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }

    @Override
    public void scrollLeft() {
        // Indefinite-integral template with a lower-argument placeholder and a bracketed argument
        // placeholder. The cursor goes after the first one.
        ImplicitMultiplyToken multiplyToken = BuiltinFunctions.openTemplate();
        ExpressionList result = new ExpressionList();
        result.append(FunctionFactory.undefinedIntegrate())
                .append(multiplyToken)
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : result) {
            multiplyToken.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        int position = expressionPos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }

    @Override
    public void rotateLayout() {
        // The definite integral uses the three-slot layout of `insertThreeArgumentTemplate`.
        insertThreeArgumentTemplate(FunctionFactory.definedIntegrate());
    }

    @Override
    public void invalidateLayout() {
        // Product template: two lower arguments and one bracketed argument, each a placeholder.
        // The cursor lands after the first.
        ExpressionList result = new ExpressionList();
        ImplicitMultiplyToken multiplyToken = BuiltinFunctions.openTemplate();
        result.append(FunctionFactory.productFunction())
                .append(multiplyToken)
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openLowerArgument(true))
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeLowerArgument(true))
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : result) {
            multiplyToken.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        int position = expressionPos + 4;
        screen.setCursorPosition(position);
        resetComputation();
    }

    @Override
    public boolean isCursorAtStart() {
        // Two bracketed placeholder arguments. The cursor lands after the first, at expressionPos
        // + 4.
        ImplicitMultiplyToken multiplyToken = BuiltinFunctions.openTemplate();
        ExpressionList result = new ExpressionList();
        result.append(FunctionFactory.iSurdFunction())
                .append(multiplyToken)
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : result) {
            multiplyToken.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        screen.setCursorPosition(expressionPos + 4);
        resetComputation();
        return false;
    }

    @Override
    public void resetKeyboard() {
        // Like the previous template, but the first argument is the digit 3. Eight tokens
        // (function, opener, `(`, 3, `)`, separator, `(`, placeholder) come before the cursor, so
        // it lands after the second placeholder.
        ImplicitMultiplyToken multiplyToken = BuiltinFunctions.openTemplate();
        ExpressionList result = new ExpressionList();
        result.append(FunctionFactory.iSurdFunction())
                .append(multiplyToken)
                .append(BuiltinFunctions.openArgument())
                .append(DigitFactory.three())
                .append(BuiltinFunctions.closeArgument())
                .append(TokenFactory.createTermSeparator())
                .append(BuiltinFunctions.openArgument())
                .append(BlockTokenFactory.createEmptyBlock())
                .append(BuiltinFunctions.closeArgument())
                .append(BuiltinFunctions.closeTemplate());

        for (Token token : result) {
            multiplyToken.addChildren(token);
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        screen.setCursorPosition(expressionPos + 8);
        resetComputation();
    }

    @Override
    public boolean isKeyRepeat() {
        // When a result is shown, the key converts it instead of inserting anything. A fraction
        // becomes a mixed fraction, and any other result goes to its other format. A failed
        // conversion shows a message, and the method returns true.
        if (isReady()) {
            FormatResult lastResult = this.lastResult;
            if (lastResult != null) {
                FormatResult converted;
                if (lastResult.isFraction()) {
                    converted = this.lastResult.toMixedFraction(presenter.clearDisplay());
                    if (converted == null) {
                        screen.setTitleRes(R.string.message_can_not_convert_to_mixed_fraction);
                        return true;
                    }
                } else {
                    converted = this.lastResult.toOtherFormat(presenter.clearDisplay());
                    if (converted == null) {
                        showCannotConvert();
                        return true;
                    }
                }
                showResult(converted);
                return true;
            }
        }
        // Otherwise it inserts a mixed-fraction template with three placeholders and puts the
        // cursor after the first one, at expressionPos + 4.
        ExpressionList result = new ExpressionList();
        result.add(FunctionFactory.mixedFractionFunction());
        ImplicitMultiplyToken open = BuiltinFunctions.openMixedFraction(true);
        result.add(open);
        result.add(BuiltinFunctions.openArgument());
        result.add(BlockTokenFactory.createEmptyBlock());
        result.add(BuiltinFunctions.closeArgument());
        result.add(TokenFactory.createTermSeparator());
        result.add(BuiltinFunctions.openArgument());
        result.add(BlockTokenFactory.createEmptyBlock());
        result.add(BuiltinFunctions.closeArgument());
        result.add(TokenFactory.createTermSeparator());
        result.add(BuiltinFunctions.openArgument());
        result.add(BlockTokenFactory.createEmptyBlock());
        result.add(BuiltinFunctions.closeArgument());
        result.add(BuiltinFunctions.closeMixedFraction(true));
        for (Token token : result) {
            // The opener is skipped so it is not listed among its own children.
            if (open != token) {
                open.addChildren(token);
            }
        }
        int expressionPos = screen.getCursorPosition();
        expression.insertAll(expressionPos, result);
        screen.setCursorPosition(expressionPos + 4);
        resetComputation();
        return false;
    }

    @Override
    public boolean isHapticOn() {
        // `logN` uses the two-argument template, and the cursor lands after its first placeholder.
        insertTemplate(FunctionFactory.logNFunction());
        return false;
    }

    @Override
    public boolean insertPowerFunction() {
        Function function = FunctionFactory.iSurdFunction();
        Token open = BuiltinFunctions.openSuperscript();
        ImplicitMultiplyToken close = BuiltinFunctions.closeSuperscript();
        Token placeholder = BlockTokenFactory.createEmptyBlock();
        // The superscript opener is the parent of the function, the closer and the placeholder.
        // Four tokens are inserted, and the cursor at pos + 3 sits just after the placeholder.
        open.addChildren(function, close, placeholder);
        int pos = screen.getCursorPosition();
        expression.insertVarargs(pos, new Token[]{function, open, placeholder, close});
        screen.setCursorPosition(pos + 3);
        resetComputation();
        return false;
    }

    @Override
    public boolean insertAbsolute() {
        Token function = FunctionFactory.absFunction();
        Token open = BuiltinFunctions.openAbsolute();
        ImplicitMultiplyToken close = BuiltinFunctions.closeAbsolute();
        Token placeholder = BlockTokenFactory.createEmptyBlock();
        // The function and the bracket opener list each other as children, so deleting either one
        // removes the group.
        function.addChildren(open);
        open.addChildren(function, placeholder, close);
        int pos = screen.getCursorPosition();
        expression.add(pos, function);
        expression.add(pos + 1, open);
        expression.add(pos + 2, placeholder);
        expression.add(pos + 3, close);
        // The cursor is read again, but nothing has moved it yet, so this is pos + 3, just after
        // the placeholder.
        screen.setCursorPosition(screen.getCursorPosition() + 3);
        resetComputation();
        return false;
    }

    @Override
    public void detachKeyboard() {
        int position = screen.getCursorPosition();
        int previousIndex = position - 1;
        // Right after a fraction, an explicit multiply goes in first. For example, cursor 4 after
        // a fraction closer puts × at 4, `(` at 5, the placeholder at 6, `)` at 7, and the cursor
        // at 7.
        if (previousIndex >= 0 && expression.get(previousIndex).getType() == TokenType.B_FRACTION_CLOSE) {
            expression.add(position, OperatorFactory.multiply());
            position++;
        }
        // With the auto-close setting, a placeholder and a closing bracket follow, and the cursor
        // sits after the placeholder. Without it, only the opening bracket is added.
        if (presenter.getSettings().isAutoAddCloseBracket()) {
            Token open = BuiltinFunctions.openParenthesis();
            ImplicitMultiplyToken close = BuiltinFunctions.closeParenthesis();
            Token placeholder = BlockTokenFactory.createEmptyBlock();
            open.addChildren(close);
            open.addChildren(placeholder);
            open.addChildren(close);
            expression.add(position, open);
            expression.add(position + 1, placeholder);
            position += 2;
            expression.add(position, close);
        } else {
            ImplicitMultiplyToken open = BuiltinFunctions.openParenthesis();
            expression.add(position, open);
            position++;
        }
        screen.setCursorPosition(position);
        resetComputation();
    }

    @Override
    public void attachKeyboard() {
        // Added directly at the cursor, so `insertToken`'s new-input checks do not run.
        expression.add(screen.getCursorPosition(), BuiltinFunctions.closeParenthesis());
        advanceCursor();
    }

    @Override
    public void showAllKeys() {
        // `adjustBeforeOperator` runs first, so a trailing binary operator is replaced rather than
        // followed by this one.
        adjustBeforeOperator();
        insertToken(OperatorFactory.angle());
    }

    @Override
    public void resetKeyStates() {
        adjustBeforeOperator();
        insertToken(OperatorFactory.intDivide());
    }

    @Override
    public void insertVectorSlot() {
        adjustBeforeOperator();
        insertToken(OperatorFactory.dot());
    }

    @Override
    public void scrollUp() {
        adjustBeforeOperator();
        insertToken(OperatorTokens.permutation());
    }

    @Override
    public void scrollRight() {
        adjustBeforeOperator();
        insertToken(OperatorTokens.combination());
    }

    @Override
    public boolean isKeyContextOn() {
        // Percent goes through `insertToken` without `adjustBeforeOperator`, so a preceding
        // operator is kept.
        insertToken(OperatorFactory.percent());
        return false;
    }

    @Override
    public void hideAllKeys() {
        adjustBeforeOperator();
        insertToken(OperatorFactory.modulo());
    }

    @Override
    public void toggleAlpha() {
        adjustBeforeOperator();
        // Added directly, not through `insertToken`, so an empty expression does not restart from
        // the answer here.
        expression.add(screen.getCursorPosition(), OperatorFactory.divide());
        advanceCursor();
    }

    @Override
    public void showMenu() {
        adjustBeforeOperator();
        expression.add(screen.getCursorPosition(), OperatorFactory.multiply());
        advanceCursor();
    }

    @Override
    public void hideMenu() {
        // No `adjustBeforeOperator` call for plus or minus, so any operator before the cursor is
        // kept.
        expression.add(screen.getCursorPosition(), OperatorFactory.plus());
        advanceCursor();
    }

    @Override
    public void showHistory() {
        expression.add(screen.getCursorPosition(), OperatorFactory.minus());
        advanceCursor();
    }

    @Override
    public boolean isHistoryVisible() {
        // Factorial is added directly after the token before the cursor, without any operator
        // adjustment.
        expression.add(screen.getCursorPosition(), OperatorFactory.factorial());
        advanceCursor();
        return false;
    }

    @Override
    public void refreshDisplay() {
        // Shares the sign-change behaviour of `startRecording`.
        startRecording();
    }

    /**
     * Changes the sign of the number before the cursor.
     */
    @Override
    public void startRecording() {
        int index;
        // Walks left over digit tokens to find where the number before the cursor starts. The loop
        // ends at -1 when every token before the cursor is a digit.
        for (index = screen.getCursorPosition() - 1; index >= 0 && expression.get(index) instanceof DigitToken; index--) {
        }
        if (++index >= 0) {
            if (index > 0) {
                int previousIndex = index - 1;
                // A subtraction before the number is turned into a plus, and the cursor stays. For
                // example, `3 - 1 2` becomes `3 + 1 2`.
                if (expression.get(previousIndex).getType() == TokenType.OPERATOR_SUBTRACT) {
                    expression.remove(previousIndex);
                    expression.add(previousIndex, OperatorFactory.plus());
                } else {
                    // Otherwise a minus goes in front of the number, and the cursor moves one
                    // place right to stay after the same token. For example, `1 2` with the cursor
                    // at 2 becomes `- 1 2` with the cursor at 3.
                    expression.add(index, OperatorFactory.minus());
                    screen.setCursorPosition(screen.getCursorPosition() + 1);
                }
            } else {
                expression.add(index, OperatorFactory.minus());
                screen.setCursorPosition(screen.getCursorPosition() + 1);
            }
        }
        resetComputation();
    }

    @Override
    public void toggleShift() {
        // Walks left over the digits before the cursor. It stops at the first non-digit, or at a
        // decimal separator in the same number.
        int index = screen.getCursorPosition() - 1;
        boolean hasNoSeparator;
        while (true) {
            if (index < 0 || !(expression.get(index) instanceof DigitToken)) {
                hasNoSeparator = true;
                break;
            }
            if (expression.get(index).getType() == TokenType.DECIMAL_SEPARATOR) {
                hasNoSeparator = false;
                break;
            }
            index--;
        }
        // A number that already has a separator gets nothing. For example, `1 . 5` stays
        // unchanged.
        if (hasNoSeparator) {
            int previousIndex = screen.getCursorPosition() - 1;
            // After a digit, only the point is added. Otherwise `0 .` is added when the
            // auto-add-zero setting is on, and nothing at all when it is off.
            if (previousIndex >= 0 && expression.get(previousIndex) instanceof DigitToken) {
                expression.add(screen.getCursorPosition(), DigitFactory.decimalPoint());
                screen.setCursorPosition(screen.getCursorPosition() + 1);
            } else if (presenter.getSettings().isAutoAddZero()) {
                expression.add(screen.getCursorPosition(), DigitFactory.zero());
                expression.add(screen.getCursorPosition() + 1, DigitFactory.decimalPoint());
                screen.setCursorPosition(screen.getCursorPosition() + 2);
            }
        }
        resetComputation();
    }

    @Override
    public void moveCursorUp() {
        // These keys call `insertFunction` with a fixed exponent: 3 here, 2, then −1, or an empty
        // placeholder in the methods below.
        ExpressionList arguments = new ExpressionList();
        arguments.add(DigitFactory.three());
        insertFunction(arguments);
    }

    @Override
    public boolean isCursorAtEnd() {
        ExpressionList arguments = new ExpressionList();
        arguments.add(DigitFactory.two());
        insertFunction(arguments);
        return false;
    }

    @Override
    public boolean isExpanded() {
        ExpressionList arguments = new ExpressionList();
        arguments.add(OperatorFactory.minus());
        arguments.add(DigitFactory.one());
        insertFunction(arguments);
        return false;
    }

    @Override
    public boolean isCollapsed() {
        ExpressionList arguments = new ExpressionList();
        arguments.add(BlockTokenFactory.createEmptyBlock());
        insertFunction(arguments);
        return false;
    }

    @Override
    public void playError() {
        // Numeric derivative uses the two-argument template, and limit uses the three-argument
        // one.
        insertTemplate(FunctionFactory.numericDerivativeFunction());
    }

    @Override
    public void insertFindExtremum() {
        insertThreeArgumentTemplate(FunctionFactory.limitFunction());
    }

    @Override
    public void openSettings() {
        // Evaluates a random-real expression and inserts the first token of the result's input at
        // the cursor. An error goes to the context's exception handler.
        presenter.evaluate(new ExpressionList((Token) FunctionFactory.randomRealExpression()), new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                expression.add(screen.getCursorPosition(), result.getInput().get(0));
                screen.setCursorPosition(screen.getCursorPosition() + 1);
                resetComputation();
            }

            @Override
            public void onError(Exception e) {
                getCalculatorContext().handleException(e);
            }
        });
    }

    @Override
    public void lockKeys() {
        // The same pattern with a parsed random-integer call. The first token of the result's
        // input is inserted at the cursor.
        presenter.evaluate(new ExpressionParser("RandomInt(0,99)").parse(), new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                Token token = result.getInput().get(0);
                expression.add(screen.getCursorPosition(), token);
                screen.setCursorPosition(screen.getCursorPosition() + 1);
                resetComputation();
            }

            @Override
            public void onError(Exception e) {
                getCalculatorContext().handleException(e);
            }
        });
    }

    @Override
    public boolean canUndo() {
        // Each variable key goes through `handleVariable`. In store mode it evaluates and stores
        // the expression into that variable instead of inserting it.
        return handleVariable(FunctionUtils.variableA());
    }

    @Override
    public boolean canRedo() {
        return handleVariable(FunctionUtils.variableB());
    }

    @Override
    public boolean hasSelection() {
        return handleVariable(FunctionUtils.variableC());
    }

    @Override
    public boolean isEditable() {
        return handleVariable(FunctionUtils.variableD());
    }

    @Override
    public boolean isMultiline() {
        return handleVariable(FunctionUtils.variableE());
    }

    @Override
    public boolean isFocused() {
        return handleVariable(FunctionUtils.variableF());
    }

    @Override
    public boolean isPressed() {
        return handleVariable(FunctionUtils.variableM());
    }

    @Override
    public boolean isTabletLayout() {
        return handleVariable(FunctionUtils.variableX());
    }

    @Override
    public boolean isAccessibilityOn() {
        return handleVariable(FunctionUtils.variableY());
    }

    @Override
    public boolean isRtl() {
        return handleVariable(FunctionUtils.named("r"));
    }

    @Override
    public boolean isKeyboardVisible() {
        return handleVariable(FunctionUtils.named("s"));
    }

    @Override
    public boolean isKeyPreviewOn() {
        return handleVariable(FunctionUtils.named("t"));
    }

    @Override
    public boolean isHapticFeedbackOn() {
        return handleVariable(FunctionUtils.named("u"));
    }

    @Override
    public boolean isAutoHideOn() {
        return handleVariable(FunctionUtils.named("v"));
    }

    @Override
    public boolean isSplitKeyboard() {
        return handleVariable(FunctionUtils.named("z"));
    }

    @Override
    public void onBackspace() {
        // The cast makes `insertToken(Token)` the chosen overload, so the previous answer gets no
        // brackets.
        insertToken((Token) FunctionUtils.previousAnswer());
    }

    @Override
    public void insertAnswer() {
        // Added directly rather than through `insertToken`, so the new-input checks are skipped.
        // `clearForNewInput` relies on this to place the answer at index 0.
        expression.add(screen.getCursorPosition(), FunctionUtils.answer());
        advanceCursor();
    }

    @Override
    public void moveCursorRight() {
        // The casts choose `insertToken(Token)` for these constants, so none of them get brackets.
        insertToken((Token) BooleanSymbols.pi());
    }

    @Override
    public void moveCursorLeft() {
        insertToken((Token) BooleanSymbols.euler());
    }

    @Override
    public boolean isMoving() {
        insertToken((Token) BooleanSymbols.imaginaryUnit());
        return false;
    }

    @Override
    public void insertInfinity() {
        insertToken((Token) BooleanSymbols.infinity());
    }

    @Override
    public boolean clearMemory() {
        // Empties variable M's value. No token is inserted, and the keypad options are refreshed.
        FunctionUtils.variableM().setValue(new ExpressionList());
        dismissPopups();
        return false;
    }

    @Override
    public boolean recallMemory() {
        // M's value is turned into tokens and inserted at the cursor, with the cursor moved past
        // all of them. For example, 3 tokens at position 2 leave the cursor at 5.
        ExpressionList value = ExpressionSimplifier.toTokens(FunctionUtils.variableM().getValue());
        int pos = screen.getCursorPosition();
        expression.insertAll(pos, value);
        screen.setCursorPosition(pos + value.size());
        resetComputation();
        return false;
    }

    @Override
    public void insertDegree() {
        insertToken(TokenFactory.createDegree());
    }

    @Override
    public void hidePopup() {
        AngleUnit current = presenter.getSettings().getAngleUnit();
        // Cycles through the first three angle units by ordinal. For example, ordinal 2 gives (2 +
        // 1) % 3 = 0, so it wraps to the first unit.
        AngleUnit next = AngleUnit.values()[(current.ordinal() + 1) % 3];
        presenter.getSettings().setAngleUnit(next);
        resetComputation();
    }

    @Override
    public boolean isKeyPressed() {
        // Flips the fraction-output setting. A last result that is a `NumberResult` is shown again
        // after the flip.
        presenter.getSettings().setFraction(!presenter.getSettings().isFractionOutput());
        dismissPopups();
        FormatResult lastResult = this.lastResult;
        if (lastResult instanceof NumberResult) {
            showResult(lastResult);
        }
        return false;
    }

    /**
     * A null result changes nothing and returns false. Otherwise the result is shown, kept as
     * `lastResult` and the modifiers are cleared.
     */
    public boolean showResult(FormatResult result) {
        if (result != null) {
            screen.showResult(result);
            setLastResult(result);
            resetModifiers();
            return true;
        }
        return false;
    }

    /**
     * Stores the parts of the result into the answer variables.
     */
    public void storeResultVariables(FormatResult result) {
        // Coordinates and expression pairs store their two parts into X and Y. A matrix result
        // stores the matrix answer, and a vector result stores the vector answer.
        if (result instanceof CoordinateResult) {
            FunctionExpression variableX = FunctionUtils.variableX();
            CoordinateResult coordinate = (CoordinateResult) result;
            variableX.store(coordinate.getX());
            FunctionExpression variableY = FunctionUtils.variableY();
            ExpressionList value = coordinate.getY();
            variableY.store(value);
        } else if (!(result instanceof ExpressionPairResult)) {
            if (result instanceof MatrixResult) {
                MatrixTokens.storeAnswer(((MatrixResult) result).getMatrix());
            } else if (result instanceof VectorResult) {
                ConstantFactory.vectorAns().setAssociative(((VectorResult) result).getVector().getMatrix());
            }
        } else {
            FunctionExpression variableX = FunctionUtils.variableX();
            ExpressionPairResult pair = (ExpressionPairResult) result;
            variableX.store(pair.getFirst());
            FunctionExpression variableY = FunctionUtils.variableY();
            ExpressionList value = pair.getSecond();
            variableY.store(value);
        }
        // Every branch ends by setting the answer variable to the result's input.
        FunctionUtils.setAnswer(result.getInput());
    }

    @Override
    public void isKeyHeld() {
        // Digit keys add their token directly at the cursor, without `insertToken`'s new-input
        // checks.
        expression.add(screen.getCursorPosition(), DigitFactory.one());
        advanceCursor();
    }

    @Override
    public void clearKeyFocus() {
        expression.add(screen.getCursorPosition(), DigitFactory.two());
        advanceCursor();
    }

    @Override
    public void flashKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.three());
        advanceCursor();
    }

    @Override
    public void dismissKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.four());
        advanceCursor();
    }

    @Override
    public void resizeKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.five());
        advanceCursor();
    }

    @Override
    public void relayoutKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.six());
        advanceCursor();
    }

    @Override
    public void snapKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.seven());
        advanceCursor();
    }

    @Override
    public void alignKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.eight());
        advanceCursor();
    }

    @Override
    public void spaceKeys() {
        // Nine goes through `insertToken`, which runs its new-input checks before the same insert
        // and cursor advance.
        insertToken(DigitFactory.nine());
    }

    @Override
    public void shuffleKeys() {
        expression.add(screen.getCursorPosition(), DigitFactory.zero());
        advanceCursor();
    }

    @Override
    public boolean isVibrateOn() {
        // Function keys go through `insertToken(Function)`, which adds brackets and leaves the
        // cursor inside them.
        insertToken(FunctionFactory.log10Function());
        return false;
    }

    @Override
    public boolean isSoundOn() {
        insertToken(FunctionFactory.lnFunction());
        return false;
    }

    @Override
    public void flushKeys() {
        insertToken(FunctionFactory.tanFunction());
    }

    @Override
    public void updateKeys() {
        insertToken(FunctionFactory.arcSinFunction());
    }

    @Override
    public void syncKeys() {
        insertToken(FunctionFactory.arcCosFunction());
    }

    @Override
    public void notifyKeysChanged() {
        insertToken(FunctionFactory.arcTanFunction());
    }

    @Override
    public void commitKeys() {
        insertToken(FunctionFactory.cotFunction());
    }

    @Override
    public void rollbackKeys() {
        insertToken(FunctionFactory.arcCotFunction());
    }

    @Override
    public void collapseKeyboard() {
        insertToken(FunctionFactory.sqrtFunction());
    }

    @Override
    public void selectAllKeys() {
        insertToken(FunctionFactory.conjugateFunction());
    }

    @Override
    public void clearSelection() {
        insertToken(FunctionFactory.reFunction());
    }

    @Override
    public void copyKeys() {
        insertToken(FunctionFactory.imFunction());
    }

    @Override
    public void insertSinh() {
        insertToken(FunctionFactory.sinhFunction());
    }

    @Override
    public void insertCosh() {
        insertToken(FunctionFactory.coshFunction());
    }

    @Override
    public void insertTanh() {
        insertToken(FunctionFactory.tanhFunction());
    }

    @Override
    public void insertArcSinh() {
        insertToken(FunctionFactory.arcSinhFunction());
    }

    @Override
    public void insertArcCosh() {
        insertToken(FunctionFactory.arcCoshFunction());
    }

    @Override
    public void insertArcTanh() {
        insertToken(FunctionFactory.arcTanhFunction());
    }

    @Override
    public void unlockKeys() {
        insertToken(FunctionFactory.gcdFunction());
    }

    @Override
    public void insertDivisors() {
        // Functions without a dedicated factory method are looked up by name.
        insertToken(FunctionFactory.fromName("Divisors"));
    }

    @Override
    public void insertPrime() {
        insertToken(FunctionFactory.fromName("Prime"));
    }

    @Override
    public void enableVibration() {
        insertToken(FunctionFactory.lcmFunction());
    }

    @Override
    public void insertFloor() {
        insertToken(FunctionFactory.floorFunction());
    }

    @Override
    public void disableVibration() {
        insertToken(FunctionFactory.ceilFunction());
    }

    @Override
    public void insertRound() {
        insertToken(FunctionFactory.roundFunction());
    }

    @Override
    public void insertIntegerPart() {
        insertToken(FunctionFactory.fromName("IntegerPart"));
    }

    @Override
    public void setDisplay(ExpressionList list) {
        // Replaces the contents in place while holding the list's lock, then clears the modifiers.
        synchronized (expression) {
            expression.replaceWith(list);
            resetModifiers();
        }
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override
    public void loadSettings(SharedPreferences preferences) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }

    @Override
    public boolean isAlphaMode() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void hideKeypad() {
        // Opens the constant picker. `insertResultCallback` inserts the picked item's input at the
        // cursor.
        presenter.openConstant(insertResultCallback());
    }

    @Override
    public void clearInput() {
        // Opens the conversion picker, and the chosen item's input is inserted the same way.
        presenter.showConversion(insertResultCallback());
    }

    /**
     * Inserts the input of the picked constant or conversion at the cursor.
     */
    private Job.ResultCallback insertResultCallback() {
        return new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                ExpressionList value = result.getInput();
                int pos = screen.getCursorPosition();
                // The cursor moves past every inserted token. For example, 3 tokens at position 2
                // leave the cursor at 5.
                expression.insertAll(pos, value);
                screen.setCursorPosition(pos + value.size());
                resetComputation();
            }

            @Override
            public void onError(Exception e) {
                getCalculatorContext().handleException(e);
            }
        };
    }

    @Override
    public boolean isTableMode() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        // These keys only show the unsupported-function message.
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isDarkTheme() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isLargeFont() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean onKeyFocus(View view) {
        // Shows the menu with this controller as the target for the chosen item. The method itself
        // reports false.
        new EngineerMenu(presenter).show(this, view);
        return false;
    }

    @Override
    public boolean onKeyRelease(View view) {
        // Vector, matrix, base and statistics keys only show a message naming the mode that
        // supports them.
        presenter.getDisplayModel().setTitleRes(R.string.message_only_support_in_vector_mode);
        return false;
    }

    @Override
    public boolean showLinearAlgebraMenu(View view) {
        new LinearAlgebraMenu(presenter).show(this, view);
        return true;
    }

    @Override
    public boolean onKeyBlur(View view) {
        presenter.getDisplayModel().setTitleRes(R.string.message_only_support_in_matrix_mode);
        return false;
    }

    @Override
    public boolean onBaseClick(View view) {
        presenter.getDisplayModel().setTitleRes(R.string.message_only_support_in_base_mode);
        return false;
    }

    @Override
    public boolean onKeyDrag(View view) {
        return false;
    }

    @Override
    public boolean onKeyDrop(View view) {
        presenter.getDisplayModel().setTitleRes(R.string.message_only_support_in_stat_mode);
        return false;
    }

    @Override
    public boolean showComplexMenu(View view) {
        new ComplexMenu(presenter, false).show(this, view);
        return false;
    }

    @Override
    public boolean onKeySwipe(View view) {
        new MiscMenu(presenter, false).show(this, view);
        return true;
    }

    @Override
    public boolean showNumberTheoryMenu(View view) {
        new NumberTheoryMenu(presenter).show(this, view);
        return true;
    }

    @Override
    public boolean onKeyDoubleTap(View view) {
        return false;
    }

    @Override
    public boolean showBooleanMenu(View view) {
        new BooleanMenu(presenter).show(this, view);
        return false;
    }

    @Override
    public void onKeyScroll(View view) {
    }

    @Override
    public void onKeyMenu(View view) {
    }

    @Override
    public void onKeyContext(View view) {
    }

    @Override
    public void onKeyCancel(View view) {
    }

    @Override
    public void onKeyConfirm(View view) {
    }

    @Override
    public void saveDisplayInfo() {
        displayInfo = new DisplayInfo();
        // Field mapping used by both snapshot methods: `memory` ↔ evaluated, `recall` ↔ solved,
        // `lockAlpha` ↔ modified, `buttonMode` ↔ scroll state, `displayState` ↔ result state.
        displayInfo.setResultState(displayState);
        displayInfo.setScrollState(buttonMode);
        displayInfo.setExpression(new ExpressionList(expression));
        displayInfo.setCursorIndex(screen.getCursorPosition());
        displayInfo.setCursorEnable(screen.getWorkspace().isCursorEnable());
        displayInfo.setLastResult(lastResult);
        displayInfo.setEvaluated(memory.get());
        displayInfo.setSolved(recall.get());
        displayInfo.setModified(lockAlpha.get());
    }

    @Override
    public void restoreDisplayInfo() {
        // Without an earlier `saveDisplayInfo` (or a restored snapshot) there is nothing to
        // restore.
        if (displayInfo == null) {
            return;
        }
        // Only the status indicator is set from the saved mode here. `buttonMode` itself is not
        // assigned.
        presenter.getCurrentModel().showStatus(displayInfo.getScrollState());
        setDisplayState(displayInfo.getResultState());
        screen.setHistory(expression);
        screen.setCursorPosition(displayInfo.getCursorIndex());
        DisplayInfo info = displayInfo;
        screen.getWorkspace().setCursorEnable(info.isCursorEnable());
        // `setDisplay` runs `resetModifiers`, which clears `recall` and `memory`. The flags are
        // therefore restored after it, otherwise they would be wiped.
        setDisplay(displayInfo.getExpression());
        setLastResult(displayInfo.getLastResult());
        memory.set(displayInfo.isEvaluated());
        recall.set(displayInfo.isSolved());
        lockAlpha.set(displayInfo.isModified());
        dismissPopups();
    }

    @Override
    public CommandMode getCommandMode() {
        return buttonMode;
    }

    @Override
    public ExpressionList getDisplay() {
        // Returns the live list, so callers that change it change the expression being edited.
        return expression;
    }

    @Override
    public FormatResult getFormatResult() {
        return lastResult;
    }

    @Override
    public P getCalculatorContext() {
        return presenter;
    }

    protected void clearScreenIfNeeded() {
        // Does nothing when the screen reports it is already cleared. Otherwise it empties history
        // and output and makes the screen editable.
        if (screen.isCleared()) {
            return;
        }
        screen.setHistory(new ExpressionList());
        screen.showLegacyItems(new ExpressionList());
        screen.clearOutput();
        screen.setInteractive(true);
    }

    protected void showUnsupportedFunction() {
        screen.setTitleRes(R.string.message_unsupported_function);
    }

    protected void showCannotConvert() {
        screen.setTitleRes(R.string.message_can_not_convert_to_other_format);
    }

    protected EvaluateConfig getEvaluateConfig() {
        // The evaluation settings come from the presenter's `clearDisplay()`, as in
        // `handleVariable` and `isKeyRepeat`.
        return presenter.clearDisplay();
    }

    public boolean isShiftActive() {
        return buttonMode == CommandMode.SHIFT;
    }

    public D getScreen() {
        return screen;
    }
}
