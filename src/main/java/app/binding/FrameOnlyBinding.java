/*
 * Binds a layout whose root is a FrameLayout by finding its child with the viewBackground id. With
 * a single required view it uses one direct null check instead of a labeled block.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameOnlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  public FrameOnlyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // browse:
  /** Binds an inflated fragment_main_menu: its background frame (viewBackground). */
  @NonNull
  public static FrameOnlyBinding bind(@NonNull android.view.View rootView) {
    FrameLayout frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, mg.izytv.izytv.R.id.viewBackground);
    // With only one lookup there is no id to track, so the viewBackground id is named directly in
    // the thrown message.
    if (frameLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(mg.izytv.izytv.R.id.viewBackground)));
    }
    return new FrameOnlyBinding((FrameLayout) rootView, frameLayout);
  }
}
