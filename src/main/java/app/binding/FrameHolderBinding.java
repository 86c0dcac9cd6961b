/*
 * Binds an inflated layout whose root is a FrameLayout by finding one required child FrameLayout
 * with the viewBackground id.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  public FrameHolderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_channel_categories; throws naming the first required view that is missing. */
  @NonNull
  public static FrameHolderBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, control breaks out of this block with id still set, and the resource
    // name of viewBackground goes into the NullPointerException message.
    missingId: {
      id = R.id.viewBackground;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FrameHolderBinding((FrameLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
