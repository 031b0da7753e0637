/*
 * Declares keyboard input settings: visibility, vibration, haptic feedback, key repeat delay and
 * swipe.
 */
package casio.settings;

public interface InputOptions {
    boolean isKeyboardVisible();

    boolean isVibrateEnabled();

    boolean isHapticFeedback();

    int getKeyRepeatDelay();

    boolean isSwipeEnabled();
}
