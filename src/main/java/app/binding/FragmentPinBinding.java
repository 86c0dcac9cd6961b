/*
 * Gives the PIN screen's code one field per view, set once by the constructor. The digit keys, the
 * clear key, the four indicators and the two message texts are all reached through these fields.
 * Nothing here reacts to keys or tracks entered digits.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.KeyInterceptFrameLayout;

/**
 * Holds the PIN screen (fragment_pin): the digit keyboard, the four entry indicators and the messages. The
 * root is also the key-intercepting layout.
 */
public final class FragmentPinBinding implements ViewBinding {
  @NonNull
  public final KeyInterceptFrameLayout root;

  /**
   * The digit keys are ten separate fields, not an array, so code that maps a digit to its key
   * must choose the field by name.
   */
  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * An ImageButton, not a Button like the digits, so it shows an image rather than text.
   */
  @NonNull
  public final ImageButton buttonClear;

  /**
   * Indicators are numbered 1 to 4 while keys run 0 to 9, so indicatorView1 is not paired with
   * button1.
   */
  @NonNull
  public final View indicatorView1;

  @NonNull
  public final View indicatorView2;

  @NonNull
  public final View indicatorView3;

  @NonNull
  public final View indicatorView4;

  @NonNull
  public final LinearLayout indicatorsContainer;

  /**
   * Has the same KeyInterceptFrameLayout type as root, held in its own field so callers can reach
   * it under this name.
   */
  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  @NonNull
  public final LinearLayout keyboard;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewPlayerMessage;

  /**
   * Takes twenty-one arguments in field order. Ten are Buttons and four are plain Views, so a
   * swapped pair compiles but binds the wrong key or indicator.
   */
  public FragmentPinBinding(@NonNull KeyInterceptFrameLayout root, @NonNull Button button0, @NonNull Button button1, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull Button button8, @NonNull Button button9, @NonNull ImageButton buttonClear, @NonNull View indicatorView1, @NonNull View indicatorView2, @NonNull View indicatorView3, @NonNull View indicatorView4, @NonNull LinearLayout indicatorsContainer, @NonNull KeyInterceptFrameLayout keyInterceptLayout, @NonNull LinearLayout keyboard, @NonNull TextView textViewMessage, @NonNull TextView textViewPlayerMessage) {
    this.root = root;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonClear = buttonClear;
    this.indicatorView1 = indicatorView1;
    this.indicatorView2 = indicatorView2;
    this.indicatorView3 = indicatorView3;
    this.indicatorView4 = indicatorView4;
    this.indicatorsContainer = indicatorsContainer;
    this.keyInterceptLayout = keyInterceptLayout;
    this.keyboard = keyboard;
    this.textViewMessage = textViewMessage;
    this.textViewPlayerMessage = textViewPlayerMessage;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return root;
  }
}
