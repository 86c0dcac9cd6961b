/*
 * Holds the Google sign-in screen's views, set once through the constructor and read through
 * public final fields. It has the same views as FragmentLoginFacebookBinding plus
 * imageViewGoogleLogo, but no getter aliases. Callers therefore read textViewError,
 * textViewUserCode and textViewVerificationUrl directly.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.ProviderTintedProgressBar;

/**
 * Holds the device-code sign-in screen with the Google logo (fragment_login_google): progress, error,
 * user code, verification address and the two instruction panels.
 */
public final class FragmentLoginGoogleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView imageViewGoogleLogo;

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
   * Arguments follow field order. With three TextViews and two LinearLayouts, a swap within a kind
   * compiles but binds the wrong view.
   */
  public FragmentLoginGoogleBinding(@NonNull FrameLayout root, @NonNull ImageView imageViewGoogleLogo, @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView textViewError, @NonNull TextView textViewUserCode, @NonNull TextView textViewVerificationUrl, @NonNull LinearLayout viewFinishInMobile, @NonNull LinearLayout viewInstructions) {
    this.root = root;
    this.imageViewGoogleLogo = imageViewGoogleLogo;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
    this.textViewUserCode = textViewUserCode;
    this.textViewVerificationUrl = textViewVerificationUrl;
    this.viewFinishInMobile = viewFinishInMobile;
    this.viewInstructions = viewInstructions;
  }

  /**
   * Returns the root as a FrameLayout, so callers need no cast from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
