/*
 * Wraps a single View stored in an Object field; getRoot casts it back to View, which succeeds
 * because the constructor only accepts a View.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHolderBinding implements ViewBinding {
  @NonNull
  public final Object rootView;

  public ViewHolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) rootView;
  }
}
