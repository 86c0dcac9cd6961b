/*
 * Handles key events for two kinds of target. Kind 0 turns digit key presses, from the main row or
 * the numeric keypad, into digits on a BasePinFragment and consumes them. Any other kind tells a
 * PlayerFragment that a key was pressed and does not consume the event.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.View;

public final class RemoteKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public RemoteKeyListener(BaseFragment baseFragment, int i) {
        // Kind 0 needs a BasePinFragment and other kinds need a PlayerFragment. The cast happens
        // in onKey, so a wrong pairing fails only on the first key.
        this.kind = i;
        this.target = baseFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z;
        switch (this.kind) {
            case 0:
                BasePinFragment basePinFragment = (BasePinFragment) this.target;
                // Only ACTION_DOWN (0) enters a digit, and the matching ACTION_UP returns false. A
                // held key repeats ACTION_DOWN, so the digit is entered once per repeat.
                if (keyEvent.getAction() == 0) {
                    // Digit keys of the main row and of the numeric keypad
                    switch (i) {
                        // Key codes 7 to 16 are KEYCODE_0 to KEYCODE_9, and 144 to 153 are
                        // KEYCODE_NUMPAD_0 to KEYCODE_NUMPAD_9. For example, 10 and 147 both give
                        // "3".
                        case 7:
                        case 144:
                            basePinFragment.onDigitEntered("0");
                            break;
                        case 8:
                        case 145:
                            basePinFragment.onDigitEntered("1");
                            break;
                        case 9:
                        case 146:
                            basePinFragment.onDigitEntered("2");
                            break;
                        case 10:
                        case 147:
                            basePinFragment.onDigitEntered("3");
                            break;
                        case 11:
                        case 148:
                            basePinFragment.onDigitEntered("4");
                            break;
                        case 12:
                        case 149:
                            basePinFragment.onDigitEntered("5");
                            break;
                        case 13:
                        case 150:
                            basePinFragment.onDigitEntered("6");
                            break;
                        case 14:
                        case 151:
                            basePinFragment.onDigitEntered("7");
                            break;
                        case 15:
                        case 152:
                            basePinFragment.onDigitEntered("8");
                            break;
                        case 16:
                        case 153:
                            basePinFragment.onDigitEntered("9");
                            break;
                        default:
                            // Non-digit keys are not consumed, so keys such as the D-pad arrows
                            // and Back pass on to other handlers.
                            return false;
                    }
                    z = true;
                } else {
                    z = false;
                }
                return z;
            // Called for both the down and the up event of every key. It always returns false, so
            // the key still has its normal effect.
            default:
                ((PlayerFragment) this.target).onKeyPressed();
                return false;
        }
    }
}
