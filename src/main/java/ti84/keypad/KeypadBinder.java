/*
 * Wires every key of a TI-84 style on-screen keypad to its behaviour for each shift state.
 * bindAllButtons walks a fixed list of button ids and passes each to onButtonClick, which picks a
 * private bind method by id. That bind method finds the ButtonController in the given view,
 * registers one ViewConverter per CommandMode it supports, and then applies the key's label. At
 * press time each converter casts the KeyboardController it receives to KeypadListener through
 * toTi84State and makes one call on it, so any controller that reaches these converters must
 * implement KeypadListener. Apart from the label provider set in the constructor, the binder keeps
 * no state of its own; the host, labelProvider and the label helpers come from AbstractKeyHandler.
 */
package ti84.keypad;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.AbstractKeyHandler;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.Token;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.soltavik.common.util.ActivityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import ti84.variable.VariableNames;
import ti84.editor.KeypadListener;

/**
 * From AbstractKeyHandler it takes the host field, the labelProvider field and the applyLabel and
 * applyLabelWithState helpers, none of which is declared here. It overrides onButtonClick and
 * getInputController.
 */
public class KeypadBinder extends AbstractKeyHandler {
    /**
     * Takes the keyboard fragment and hands it straight to the superclass. The class reads it back
     * later through the inherited host field, in the SHIFT action of the graph-variable key.
     */
    public KeypadBinder(BaseKeyboardFragment host) {
        super(host);
        // Replaces the inherited labelProvider with a KeypadButtonMapper. The assignment runs only
        // after super(host) returns, so anything the superclass constructor does with
        // labelProvider still sees the earlier value, not this mapper.
        labelProvider = new KeypadButtonMapper();
    }

    /**
     * Binds the closed-parenthesis key: NORMAL calls attachKeyboard, SHIFT calls hideMenu2 and
     * ALPHA inserts the "l" token. It mirrors bindOpenParentheses, whose NORMAL and SHIFT actions
     * call detachKeyboard and showMenu2.
     */
    private void bindClosedParentheses(View view) {
        // findViewById searches only the subtree of the view passed in. The cast throws
        // ClassCastException if a view with this id exists but is not a ButtonController.
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_closed_parentheses);
        // If the layout has no such key, the method returns before adding any descriptor or label,
        // so a layout that leaves out a key is skipped without an error.
        if (b == null) return;

        // Each ButtonDescriptor pairs one CommandMode with the converter to run in that mode. The
        // descriptors here are added in NORMAL, SHIFT, ALPHA order.
        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The controller comes in as the plain KeyboardController interface and is
                        // narrowed on every press rather than once at bind time. A controller that
                        // is not a KeypadListener therefore fails only when the key is pressed.
                        toTi84State(ui).attachKeyboard();
                        // Whatever attachKeyboard does, the converter hands false back to its
                        // caller.
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).hideMenu2();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // ALPHA letters run across the keypad in layout order: a on math, b on
                        // apps and c on prgm, then d through z from reciprocal to the two key.
                        // That puts l here, between k on the open parenthesis and m on divide.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("l"));
                        return false;
                    }
                }));
        // The label is applied only after all three descriptors are in place, the same order every
        // single-key binder follows.
        applyLabel(b);
    }

    /**
     * Binds the key whose id is btn_divied: NORMAL calls toggleAlpha, SHIFT calls moveCursorLeft
     * and ALPHA inserts "m". Its SHIFT action pairs with the power key, whose SHIFT action calls
     * moveCursorRight.
     */
    private void bindDivide(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_divied);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The NORMAL action of this key calls toggleAlpha, while the decimal
                        // separator's NORMAL action calls toggleShift. Those two keys carry the
                        // toggles even though btn_shift and btn_alpha have keys of their own.
                        toTi84State(ui).toggleAlpha();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).moveCursorLeft();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // "m" comes after "l" on the closed parenthesis and before "n" on log10.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("m"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds log10: NORMAL calls isVibrateOn, SHIFT calls startAnimation and ALPHA inserts "n".
     * Both NORMAL and SHIFT answer false to their caller.
     */
    private void bindLog10(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_log10);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The boolean from isVibrateOn is not passed on; the converter's own
                        // return value stays false.
                        toTi84State(ui).isVibrateOn();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // Its sibling isAnimating sits on the SHIFT action of the ln key.
                        toTi84State(ui).startAnimation();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("n"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the seven key with only NORMAL (snapKeys) and ALPHA ("o"). No SHIFT descriptor is
     * added, so what a SHIFT press does here is up to ButtonController for a mode with no
     * registered command.
     */
    private void bindSeven(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_seven);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // snapKeys starts a run across the digit row: seven, eight and nine call
                        // snapKeys, alignKeys and spaceKeys.
                        toTi84State(ui).snapKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("o"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the eight key with NORMAL calling alignKeys and ALPHA inserting "p". Like seven and
     * nine, it has no SHIFT descriptor.
     */
    private void bindEight(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_eight);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).alignKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // "p" follows "o" on seven and comes before "q" on nine.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("p"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the nine key with NORMAL calling spaceKeys and ALPHA inserting "q". It has no SHIFT
     * descriptor.
     */
    private void bindNine(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_nine);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).spaceKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("q"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds multiply: NORMAL calls showMenu, SHIFT calls refreshView and ALPHA inserts "r". The
     * matching hideMenu is on the NORMAL action of the add key.
     */
    private void bindMultiply(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_multiply);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).showMenu();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // refreshView is the only SHIFT action in the top arithmetic column that
                        // does not move the cursor or insert a token.
                        toTi84State(ui).refreshView();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("r"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds ln: NORMAL calls isSoundOn, SHIFT calls isAnimating and ALPHA inserts "s". All three
     * converters answer false.
     */
    private void bindLn(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ln);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isSoundOn();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The result of isAnimating is dropped, so the SHIFT press answers false
                        // even while an animation is running.
                        toTi84State(ui).isAnimating();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("s"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the four key: NORMAL calls dismissKeys, SHIFT inserts the "L4" token and ALPHA inserts
     * "t". The one through six keys all insert L followed by their own digit on SHIFT.
     */
    private void bindFour(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_four);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).dismissKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // "L4" is passed to FunctionUtils.getToken as a whole name, the same
                        // lookup used for the single ALPHA letters. List tokens therefore come
                        // from the same table as the letter tokens.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L4"));
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("t"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the five key: NORMAL calls resizeKeys, SHIFT inserts "L5" and ALPHA inserts "u". It
     * follows the same three-mode pattern as four and six.
     */
    private void bindFive(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_five);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).resizeKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L5"));
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // "u" follows "t" on four and comes before "v" on six.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("u"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the six key: NORMAL calls relayoutKeys, SHIFT inserts "L6" and ALPHA inserts "v". It
     * completes the L4 to L6 row of list tokens.
     */
    private void bindSix(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_six);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).relayoutKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L6"));
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("v"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds subtract: NORMAL calls showHistory, SHIFT calls loadState and ALPHA inserts "w".
     * loadState's counterpart, saveState, sits on the SHIFT action of the mode key.
     */
    private void bindSubtract(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_subtract);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).showHistory();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // loadState and saveState sit on different keys, so restoring and saving
                        // take two separate key presses with SHIFT active.
                        toTi84State(ui).loadState();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("w"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the store key: NORMAL calls openEditor, SHIFT returns isKeyboardReady and ALPHA
     * inserts "x". The matching closeEditor is on the ALPHA action of the equals key.
     */
    private void bindStore(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_store);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).openEditor();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // This is one of the few converters that passes the listener's own answer
                        // back. Whatever isKeyboardReady returns becomes the converter's result,
                        // not a fixed false.
                        return toTi84State(ui).isKeyboardReady();
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("x"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the one key: NORMAL calls isKeyHeld, SHIFT inserts "L1" and ALPHA inserts "y". Its
     * NORMAL action answers false whatever isKeyHeld reports.
     */
    private void bindOne(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_one);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isKeyHeld();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L1"));
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // "y" is the second-to-last letter; "z" follows on the two key and the
                        // three key takes no letter.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("y"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the two key: NORMAL calls clearKeyFocus, SHIFT inserts "L2" and ALPHA inserts "z". The
     * ALPHA letter sequence ends here.
     */
    private void bindTwo(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_two);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearKeyFocus();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L2"));
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("z"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the three key with NORMAL calling flashKeys and SHIFT inserting "L3". It is the only
     * digit key from one through nine without an ALPHA descriptor, because the alphabet already
     * ended at "z" on two.
     */
    private void bindThree(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_three);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).flashKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // L1 to L3 on the bottom digit row and L4 to L6 on the row above give
                        // SHIFT list tokens for six of the nine digit keys.
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("L3"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the add key with a NORMAL action only, which calls hideMenu. SHIFT and ALPHA presses
     * on it have no descriptor of their own.
     */
    private void bindAdd(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_add);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).hideMenu();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the zero key: NORMAL calls shuffleKeys and SHIFT calls onButtonZ. It has no ALPHA
     * descriptor.
     */
    private void bindZero(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_zero);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).shuffleKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // Unlike the other actions on this key, onButtonZ receives the View handed
                        // to convert, so the listener can act on that particular view.
                        toTi84State(ui).onButtonZ(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the decimal separator: NORMAL calls toggleShift, SHIFT returns isMoving and ALPHA
     * calls scrollDown. It is one of the few keys whose ALPHA action is not a token insert.
     */
    private void bindDecimalSeparator(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_decimal_separator);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).toggleShift();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // isMoving's answer is returned as the converter's result, so a SHIFT
                        // press on this key reports true or false from the listener's state.
                        return toTi84State(ui).isMoving();
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).scrollDown();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the negate key: NORMAL calls refreshDisplay and SHIFT calls insertAnswer. It has no
     * ALPHA descriptor.
     */
    private void bindNegate(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_neg);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).refreshDisplay();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // insertAnswer takes no arguments, so the value to insert comes from the
                        // listener's own state, not from this binder.
                        toTi84State(ui).insertAnswer();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds equals with NORMAL returning isActive and ALPHA calling closeEditor. It has no SHIFT
     * descriptor.
     */
    private void bindEquals(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_equals);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The NORMAL converter's result comes straight from isActive, so a press
                        // answers whatever state the listener is in at that moment.
                        return toTi84State(ui).isActive();
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).closeEditor();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the apps key: NORMAL calls onButtonE, SHIFT calls onButtonB and ALPHA inserts the
     * variable "b". The NORMAL and SHIFT actions both receive the View handed to convert.
     */
    private void bindApps(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_apps);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonE(button);
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonB(button);
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // Here, and on the prgm key, the letter comes from
                        // VariableNames.getVariableToken, not FunctionUtils.getToken. The cast
                        // requires that result to be a Token at run time, or the press throws
                        // ClassCastException.
                        toTi84State(ui).insertTokens((Token) VariableNames.getVariableToken("b"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the prgm key with NORMAL calling resetState and ALPHA inserting the variable "c". It
     * has no SHIFT descriptor.
     */
    private void bindPrgm(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_prgm);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).resetState();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens((Token) VariableNames.getVariableToken("c"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the stat key with NORMAL calling onButtonA and SHIFT calling onButtonT. Both receive
     * the View handed to convert, and the key has no ALPHA action.
     */
    private void bindStat(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_stat);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonA(button);
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonT(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the zoom key with NORMAL calling isKeyPressed and ALPHA calling isCompactLayout. Both
     * answer false, and there is no SHIFT descriptor.
     */
    private void bindZoom(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_zoom);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isKeyPressed();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isCompactLayout();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the graph-window key with NORMAL calling hidePopup and ALPHA calling onButtonX. Its
     * counterpart showPopup is on the NORMAL action of the comma key.
     */
    private void bindGraphWindow(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_graph_window);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).hidePopup();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // onButtonX and the other onButton calls on this row (W on graph entries,
                        // Y on conversion) get the View passed to convert, not the
                        // ButtonController b captured at bind time.
                        toTi84State(ui).onButtonX(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the graph-entries key with NORMAL calling redo and ALPHA calling onButtonW. The
     * matching undo is on the NORMAL action of the graph key.
     */
    private void bindGraphEntries(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_graph_entries);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).redo();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonW(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the graph key with a single NORMAL action that calls undo. SHIFT and ALPHA presses
     * have no descriptor here.
     */
    private void bindGraph(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_graph);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).undo();
                        // This converter answers true, unlike redo on the graph-entries key, which
                        // answers false.
                        return true;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the conversion key: NORMAL calls clearInput, SHIFT calls hideKeypad and ALPHA calls
     * onButtonY. Only the ALPHA action receives the View.
     */
    private void bindConversion(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_conversion);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearInput();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).hideKeypad();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonY(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the math key: NORMAL and SHIFT return the answers of onTouchU and onTouchV, and ALPHA
     * inserts "a". "a" is the first letter of the ALPHA sequence.
     */
    private void bindMath(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_math);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // onTouchU gets the View passed to convert, and its boolean becomes this
                        // converter's result without change.
                        return toTi84State(ui).onTouchU(button);
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        return toTi84State(ui).onTouchV(button);
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("a"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the delete key with a single NORMAL action that calls isPlotting and answers true.
     */
    private void bindDelete(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_delete);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isPlotting();
                        return true;
                    }
                }));
        // Registered with applyLabelWithState(b, true) instead of applyLabel, the same as the four
        // arrow keys.
        applyLabelWithState(b, true);
    }

    /**
     * Binds the four arrow keys in one method, each with a single NORMAL action and a stateful
     * label. Each lookup is guarded by its own if block, not an early return, so a layout missing
     * one arrow still gets the other three bound.
     */
    private void bindArrows(View view) {
        // The variable b is reused for all four lookups. Each block reads it only right after its
        // own findViewById, so an earlier key's controller never leaks into a later block.
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_up);
        if (b != null) {
            b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController ui, View button) {
                            toTi84State(ui).isRadianMode();
                            // Up answers false while down, left and right answer true. The
                            // converters differ only in the listener method they call and this
                            // return value.
                            return false;
                        }
                    }));
            // Each arrow gets its stateful label right after its own descriptor, inside its null
            // check, so a missing arrow gets neither.
            applyLabelWithState(b, true);
        }

        b = (ButtonController) view.findViewById(R.id.btn_down);
        if (b != null) {
            b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController ui, View button) {
                            toTi84State(ui).isGradMode();
                            return true;
                        }
                    }));
            applyLabelWithState(b, true);
        }

        b = (ButtonController) view.findViewById(R.id.btn_left);
        if (b != null) {
            b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController ui, View button) {
                            toTi84State(ui).isDecimalMode();
                            return true;
                        }
                    }));
            applyLabelWithState(b, true);
        }

        b = (ButtonController) view.findViewById(R.id.btn_right);
        if (b != null) {
            b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController ui, View button) {
                            toTi84State(ui).isDegreeMode();
                            return true;
                        }
                    }));
            applyLabelWithState(b, true);
        }
    }

    /**
     * Binds the clear key with a single NORMAL action that calls isMemoryEmpty and answers true
     * whatever that call reports.
     */
    private void bindClear(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_clear);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isMemoryEmpty();
                        return true;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the btn_shift key with a single NORMAL action that calls pausePlayback and answers
     * true. Its neighbour btn_alpha calls resumePlayback and stopPlayback.
     */
    private void bindShift(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_shift);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).pausePlayback();
                        return true;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the mode key: NORMAL calls clearAll and SHIFT calls saveState. It has no ALPHA
     * descriptor.
     */
    private void bindMode(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_mode);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearAll();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // saveState here and loadState on the subtract key's SHIFT action form the
                        // two halves of a save and restore pair.
                        toTi84State(ui).saveState();
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the btn_alpha key: NORMAL calls resumePlayback and SHIFT calls stopPlayback. Both
     * converters answer true, and there is no ALPHA descriptor.
     */
    private void bindAlpha(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_alpha);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).resumePlayback();
                        return true;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).stopPlayback();
                        return true;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the reciprocal key: NORMAL returns isExpanded, SHIFT calls onButtonS with the View and
     * ALPHA inserts "d". "d" is the first letter after the three top-row keys.
     */
    private void bindReciprocal(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_reciprocal);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // The NORMAL converter forwards isExpanded's boolean as its own result.
                        // Compare the power key, whose NORMAL action calls isCollapsed but answers
                        // false.
                        return toTi84State(ui).isExpanded();
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonS(button);
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("d"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the graph-variable key: NORMAL returns canUndo2, and SHIFT hides the system soft
     * keyboard through the host fragment's activity. It has no ALPHA descriptor.
     */
    private void bindGraphVariable(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_graph_variable);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // canUndo2's answer is returned unchanged as the converter's result.
                        return toTi84State(ui).canUndo2();
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        // host is the field inherited from AbstractKeyHandler, not the ui
                        // parameter. This is the only action in the class that goes through the
                        // fragment, not through the KeypadListener.
                        FragmentActivity activity = host.getActivity();
                        // getActivity can return null when the fragment has no activity, for
                        // example while detached. In that case the press does nothing and still
                        // answers false.
                        if (activity != null) {
                            ActivityUtils.hideSoftKeyboard(activity);
                        }
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the vars key with NORMAL calling onButtonD and SHIFT calling onButtonC. Both pass the
     * View handed to convert, and there is no ALPHA descriptor.
     */
    private void bindVars(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_ti84_vars);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonD(button);
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).onButtonC(button);
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds sin: NORMAL calls clearKeyHistory, SHIFT calls updateKeys and ALPHA inserts "e". It
     * opens the sin, cos, tan row, whose ALPHA actions insert e, f and g.
     */
    private void bindSin(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_sin);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearKeyHistory();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).updateKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("e"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds cos: NORMAL calls clearKeyBuffer, SHIFT calls syncKeys and ALPHA inserts "f".
     */
    private void bindCos(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_cos);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearKeyBuffer();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).syncKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("f"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds tan: NORMAL calls flushKeys, SHIFT calls notifyKeysChanged and ALPHA inserts "g".
     */
    private void bindTan(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_tan);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).flushKeys();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).notifyKeysChanged();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("g"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the power key: NORMAL calls isCollapsed, SHIFT calls moveCursorRight and ALPHA inserts
     * "h". Its SHIFT action is the rightward partner of moveCursorLeft on the divide key.
     */
    private void bindPower(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_power);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isCollapsed();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).moveCursorRight();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("h"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the square key: NORMAL calls isCursorAtEnd, SHIFT calls collapseKeyboard and ALPHA
     * inserts "i". All three answer false.
     */
    private void bindSquare(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_square);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).isCursorAtEnd();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).collapseKeyboard();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("i"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the comma key: NORMAL calls showPopup, SHIFT calls clearError and ALPHA inserts "j".
     * showPopup pairs with hidePopup on the graph-window key.
     */
    private void bindComma(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_comma);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).showPopup();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).clearError();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("j"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * Binds the open-parenthesis key: NORMAL calls detachKeyboard, SHIFT calls showMenu2 and ALPHA
     * inserts "k". Those NORMAL and SHIFT actions are undone by attachKeyboard and hideMenu2 on
     * the closed-parenthesis key.
     */
    private void bindOpenParentheses(View view) {
        ButtonController b = (ButtonController) view.findViewById(R.id.btn_open_parentheses);
        if (b == null) return;

        b.addCommands(new ButtonDescriptor(CommandMode.NORMAL,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).detachKeyboard();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.SHIFT,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).showMenu2();
                        return false;
                    }
                }));

        b.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController ui, View button) {
                        toTi84State(ui).insertTokens(FunctionUtils.getToken("k"));
                        return false;
                    }
                }));
        applyLabel(b);
    }

    /**
     * The parameter named host shadows the inherited host field, so this returns the controller
     * argument narrowed to KeypadListener, not the fragment. It throws ClassCastException for a
     * controller that is not a KeypadListener.
     */
    @Override
    protected KeyboardController getInputController(KeyboardController host) {
        return toTi84State(host);
    }

    /**
     * Binds every key found in the given view by sending each id through onButtonClick. Each bind
     * method touches only its own ids, so the order of this list does not change the outcome.
     */
    public void bindAllButtons(View view) {
        // Calling this method a second time on the same view adds every descriptor again. Whether
        // ButtonController.addCommands replaces or accumulates them is decided there.
        onButtonClick(view, R.id.btn_graph_entries);
        onButtonClick(view, R.id.btn_graph_window);
        onButtonClick(view, R.id.btn_zoom);
        onButtonClick(view, R.id.btn_conversion);
        onButtonClick(view, R.id.btn_graph);
        onButtonClick(view, R.id.btn_shift);
        onButtonClick(view, R.id.btn_ti84_mode);
        onButtonClick(view, R.id.btn_delete);
        onButtonClick(view, R.id.btn_up);
        // The down, left and right ids, just below, reach no case of their own in onButtonClick
        // and fall to default. They are handled when btn_up is processed, one line above.
        onButtonClick(view, R.id.btn_down);
        onButtonClick(view, R.id.btn_left);
        onButtonClick(view, R.id.btn_right);
        onButtonClick(view, R.id.btn_alpha);
        onButtonClick(view, R.id.btn_ti84_graph_variable);
        onButtonClick(view, R.id.btn_ti84_stat);
        onButtonClick(view, R.id.btn_ti84_math);
        onButtonClick(view, R.id.btn_ti84_apps);
        onButtonClick(view, R.id.btn_ti84_prgm);
        onButtonClick(view, R.id.btn_ti84_vars);
        onButtonClick(view, R.id.btn_clear);
        onButtonClick(view, R.id.btn_reciprocal);
        onButtonClick(view, R.id.btn_sin);
        onButtonClick(view, R.id.btn_cos);
        onButtonClick(view, R.id.btn_tan);
        onButtonClick(view, R.id.btn_power);
        onButtonClick(view, R.id.btn_square);
        onButtonClick(view, R.id.btn_comma);
        onButtonClick(view, R.id.btn_open_parentheses);
        onButtonClick(view, R.id.btn_closed_parentheses);
        onButtonClick(view, R.id.btn_divied);
        onButtonClick(view, R.id.btn_log10);
        onButtonClick(view, R.id.btn_seven);
        onButtonClick(view, R.id.btn_eight);
        onButtonClick(view, R.id.btn_nine);
        onButtonClick(view, R.id.btn_multiply);
        onButtonClick(view, R.id.btn_ln);
        onButtonClick(view, R.id.btn_four);
        onButtonClick(view, R.id.btn_five);
        onButtonClick(view, R.id.btn_six);
        onButtonClick(view, R.id.btn_subtract);
        onButtonClick(view, R.id.btn_store);
        onButtonClick(view, R.id.btn_one);
        onButtonClick(view, R.id.btn_two);
        onButtonClick(view, R.id.btn_three);
        onButtonClick(view, R.id.btn_add);
        onButtonClick(view, R.id.btn_zero);
        onButtonClick(view, R.id.btn_decimal_separator);
        onButtonClick(view, R.id.btn_neg);
        // equals is the last id; a key added to the layout needs both an entry here and a case in
        // onButtonClick before it gets any actions.
        onButtonClick(view, R.id.btn_equals);
    }


    /**
     * Despite its name, this method performs no click action. It maps an id to the bind method
     * that registers that key's actions, and the actions themselves run later through the
     * converters.
     */
    @Override
    public void onButtonClick(View view, int id) {
        // The case labels need the R.id values to be compile-time constants. Each case calls
        // exactly one bind method and breaks, so no key falls through into another key's binding.
        switch (id) {
            case R.id.btn_add:
                bindAdd(view);
                break;

            case R.id.btn_alpha:
                bindAlpha(view);
                break;

            case R.id.btn_clear:
                bindClear(view);
                break;

            case R.id.btn_closed_parentheses:
                bindClosedParentheses(view);
                break;

            case R.id.btn_comma:
                bindComma(view);
                break;

            case R.id.btn_conversion:
                bindConversion(view);
                break;

            case R.id.btn_cos:
                bindCos(view);
                break;

            case R.id.btn_decimal_separator:
                bindDecimalSeparator(view);
                break;

            case R.id.btn_delete:
                bindDelete(view);
                break;

            case R.id.btn_divied:
                bindDivide(view);
                break;

            case R.id.btn_eight:
                bindEight(view);
                break;

            case R.id.btn_equals:
                bindEquals(view);
                break;

            case R.id.btn_five:
                bindFive(view);
                break;

            case R.id.btn_four:
                bindFour(view);
                break;

            case R.id.btn_graph:
                bindGraph(view);
                break;

            case R.id.btn_graph_entries:
                bindGraphEntries(view);
                break;

            case R.id.btn_graph_window:
                bindGraphWindow(view);
                break;

            case R.id.btn_ln:
                bindLn(view);
                break;

            case R.id.btn_log10:
                bindLog10(view);
                break;

            case R.id.btn_multiply:
                bindMultiply(view);
                break;

            case R.id.btn_neg:
                bindNegate(view);
                break;

            case R.id.btn_nine:
                bindNine(view);
                break;

            case R.id.btn_one:
                bindOne(view);
                break;

            case R.id.btn_open_parentheses:
                bindOpenParentheses(view);
                break;

            case R.id.btn_power:
                bindPower(view);
                break;

            case R.id.btn_reciprocal:
                bindReciprocal(view);
                break;

            case R.id.btn_seven:
                bindSeven(view);
                break;

            case R.id.btn_shift:
                bindShift(view);
                break;

            case R.id.btn_sin:
                bindSin(view);
                break;

            case R.id.btn_six:
                bindSix(view);
                break;

            case R.id.btn_square:
                bindSquare(view);
                break;

            case R.id.btn_store:
                bindStore(view);
                break;

            case R.id.btn_subtract:
                bindSubtract(view);
                break;

            case R.id.btn_tan:
                bindTan(view);
                break;

            case R.id.btn_three:
                bindThree(view);
                break;

            case R.id.btn_ti84_apps:
                bindApps(view);
                break;

            case R.id.btn_ti84_graph_variable:
                bindGraphVariable(view);
                break;

            case R.id.btn_ti84_math:
                bindMath(view);
                break;

            case R.id.btn_ti84_mode:
                bindMode(view);
                break;

            case R.id.btn_ti84_prgm:
                bindPrgm(view);
                break;

            case R.id.btn_ti84_stat:
                bindStat(view);
                break;

            case R.id.btn_ti84_vars:
                bindVars(view);
                break;

            case R.id.btn_two:
                bindTwo(view);
                break;

            // all four arrow keys are bound from the up key alone
            case R.id.btn_up:
                bindArrows(view);
                break;

            case R.id.btn_zero:
                bindZero(view);
                break;

            case R.id.btn_zoom:
                bindZoom(view);
                break;

            // Ids with no case, including the down, left and right arrows, are ignored without
            // error.
            default:
                break;
        }
    }

    /**
     * The single narrowing point used by every converter and by getInputController. A controller
     * that does not implement KeypadListener throws ClassCastException here, and a null controller
     * passes the cast and fails on the method call that follows.
     */
    protected KeypadListener toTi84State(KeyboardController controller) {
        return (KeypadListener) controller;
    }
}
