/*
 * Declares, with no implementations, the package-private base contract of keyboard operations that
 * KeyboardController extends. Its methods are boolean queries about keyboard, input and display
 * state, void commands that insert symbols or change visibility, scrolling, sound and layout, and
 * handlers that take an Android View and mostly return a boolean. No state, defaults or call order
 * are set here, so all of those are left to the implementing class.
 */
package casio.calculator.keyboard;

import android.view.View;

import casio.engine.rules.converter.ViewConverter;
import casio.e.async.Job;

/**
 * Interface for keyboard callbacks
 * Handles various keyboard events and state changes
 */
interface KeyboardCallbacks {

    void reset();

    boolean isEnabled();

    boolean isVisible();

    boolean isLocked();

    void showKeypad();

    boolean isShifted();

    boolean isAlphaMode();

    void hideKeypad();

    void clearInput();

    boolean canUndo();

    boolean canRedo();

    boolean hasSelection();

    boolean isEditable();

    boolean isMultiline();

    boolean isFocused();

    boolean isPressed();

    void onBackspace();

    void insertArcSinh();

    boolean isMoving();

    void moveCursorLeft();

    void moveCursorRight();

    void moveCursorUp();

    boolean isCursorAtStart();

    boolean isCursorAtEnd();

    boolean isExpanded();

    boolean isCollapsed();

    /**
     * One of several View-taking entry points, like onKeyRelease, onKeyFocus and the drag and
     * swipe handlers, that returns a boolean whose meaning the implementation decides.
     */
    boolean onKeyClick(View v);

    /**
     * Takes the same View as onKeyClick plus a ViewConverter typed on Boolean and
     * KeyboardController, which ties this base interface to the subinterface that extends it. How
     * the converter is applied is left to the implementation.
     */
    boolean onKeyClickWithResult(View v, ViewConverter<Boolean, KeyboardController> handler);

    /**
     * Varargs over Job.ResultCallback, so a call with no callbacks passes an empty array.
     * KeyboardController adds an insertTokens overload over Token with the same boolean result,
     * and the static argument types decide which overload a call binds to.
     */
    boolean insertTokens(Job.ResultCallback... resultCallbacks);

    boolean isInsertMode();

    boolean isOverwriteMode();

    boolean isDecimalMode();

    boolean isDegreeMode();

    boolean isRadianMode();

    boolean isGradMode();

    void toggleShift();

    void toggleAlpha();

    void showMenu();

    void hideMenu();

    void showHistory();

    boolean isHistoryVisible();

    boolean isMemoryEmpty();

    boolean hasMemory();

    boolean isSolving();

    boolean isPlotting();

    boolean isTableMode();

    void insertMatrixSlot();

    boolean isAnimating();

    void startAnimation();

    boolean isSoundOn();

    boolean isVibrateOn();

    boolean isHapticOn();

    void playClick();

    void playError();

    boolean insertPowerFunction();

    void rotateLayout();

    void scrollLeft();

    void scrollRight();

    void scrollUp();

    void scrollDown();

    boolean isScrollable();

    void openSettings();

    void insertVectorSlot();

    void showHelp();

    void hideHelp();

    void showError();

    void clearError();

    void refreshDisplay();

    void redrawKeys();

    void invalidateLayout();

    boolean isKeyRepeat();

    /**
     * showLinearAlgebraMenu, showNumberTheoryMenu, showBooleanMenu and showComplexMenu share this
     * shape, taking a View and returning a boolean, unlike the parameterless showMenu and
     * hideMenu.
     */
    boolean showLinearAlgebraMenu(View v);

    void showPopup();

    void hidePopup();

    void lockKeys();

    void unlockKeys();

    void enableVibration();

    void disableVibration();

    void insertInfinity();

    void insertDegree();

    void insertSinh();

    void insertCosh();

    void selectAllKeys();

    void clearSelection();

    void copyKeys();

    void insertTanh();

    void insertArcCosh();

    void insertArcTanh();

    void insertDivisors();

    void insertPrime();

    void insertFloor();

    void insertRound();

    void insertIntegerPart();

    void openHelp();

    void insertAnotherFunction();

    boolean isRecording();

    void startRecording();

    boolean clearMemory();

    boolean recallMemory();

    void pausePlayback();

    void resumePlayback();

    void stopPlayback();

    boolean isDarkTheme();

    boolean isLargeFont();

    boolean isHighContrast();

    boolean isCompactLayout();

    boolean isTabletLayout();

    boolean isAccessibilityOn();

    boolean isRtl();

    boolean isKeyboardVisible();

    boolean isKeyPreviewOn();

    boolean isHapticFeedbackOn();

    boolean isAutoHideOn();

    boolean isSplitKeyboard();

    void insertFindExtremum();

    void collapseKeyboard();

    void resetKeyboard();

    boolean insertAbsolute();

    void detachKeyboard();

    void attachKeyboard();

    void insertAnswer();

    boolean isKeyPressed();

    boolean onKeyRelease(View v);

    void isKeyHeld();

    boolean onKeyFocus(View v);

    void clearKeyFocus();

    boolean onKeyBlur(View v);

    void flashKeys();

    boolean showNumberTheoryMenu(View v);

    void dismissKeys();

    boolean onKeyDrag(View v);

    void resizeKeys();

    boolean onKeyDrop(View v);

    void relayoutKeys();

    boolean onKeySwipe(View v);

    void snapKeys();

    boolean showBooleanMenu(View v);

    void alignKeys();

    boolean showComplexMenu(View v);

    void spaceKeys();

    boolean onKeyDoubleTap(View v);

    void shuffleKeys();

    boolean onBaseClick(View v);

    void hideAllKeys();

    /**
     * onKeyScroll, onKeyMenu, onKeyContext, onKeyCancel and onKeyConfirm take a View but return
     * void, so callers get no result from them.
     */
    void onKeyScroll(View v);

    void showAllKeys();

    void onKeyMenu(View v);

    boolean isKeyContextOn();

    void onKeyContext(View v);

    void resetKeyStates();

    void onKeyCancel(View v);

    void clearKeyHistory();

    void onKeyConfirm(View v);

    void clearKeyBuffer();

    void flushKeys();

    void commitKeys();

    void rollbackKeys();

    void syncKeys();

    void updateKeys();

    void notifyKeysChanged();

    /**
     * Separate from isReady in KeyboardController; an implementation supplies both, and nothing
     * here links their answers.
     */
    boolean isKeyboardReady();

}
