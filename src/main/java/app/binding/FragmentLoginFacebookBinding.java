/*
 * Holds the Facebook sign-in screen's views, filled once through the constructor and read through
 * public final fields. Three getters give the error, user-code and verification texts a second way
 * in. The getters return the fields themselves, so both routes reach the same views.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.ProviderTintedProgressBar;

/**
 * Holds the Facebook device-code sign-in screen (fragment_login_facebook): progress, error, user code,
 * verification address and the two instruction panels.
 */
public final class FragmentLoginFacebookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewUserCode;

  @NonNull
  public final TextView textViewVerificationUrl;

  @NonNull
  public final LinearLayout viewFinishInMobile;

  @NonNull
  public final LinearLayout viewInstructions;

  /**
   * Arguments follow field order. Three are TextViews and two are LinearLayouts, so a swap within
   * a kind still compiles but binds the wrong view.
   */
  public FragmentLoginFacebookBinding(@NonNull FrameLayout root, @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView textViewError, @NonNull TextView textViewUserCode, @NonNull TextView textViewVerificationUrl, @NonNull LinearLayout viewFinishInMobile, @NonNull LinearLayout viewInstructions) {
    this.root = root;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
    this.textViewUserCode = textViewUserCode;
    this.textViewVerificationUrl = textViewVerificationUrl;
    this.viewFinishInMobile = viewFinishInMobile;
    this.viewInstructions = viewInstructions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  // login: the Facebook screen's names for the three texts.
  public TextView getErrorText() {
    return textViewError;
  }

  public TextView getUserCodeText() {
    return textViewUserCode;
  }

  public TextView getVerificationUriText() {
    return textViewVerificationUrl;
  }
}
