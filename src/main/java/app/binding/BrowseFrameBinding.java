/*
 * Binds an inflated layout whose root is a BrowseFrameLayout by finding a menu frame, a content
 * frame and a fragment container beneath it. The root is cast and passed as both rootView and
 * browseLayout, so both name one view, and rightFrame is published a second time as contentView.
 * bind checks each required child in a fixed order and stops at the first one missing.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BrowseFrameBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final BrowseFrameLayout browseLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /** The content pane (rightFrame), as the shared click listener (ItemClickListener, kind 2) names it. */
  @NonNull
  public final FrameLayout contentView;

  public BrowseFrameBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout browseLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    // contentView holds the same object as rightFrame, so a change made through either name
    // affects one view.
    this.contentView = rightFrame;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_main; throws naming the first required view that is missing. */
  @NonNull
  public static BrowseFrameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding that view's
    // resource id, and the code after the block turns it into the error message. When all three
    // views are found, the method returns from inside the block and the throw is never reached.
    missingId: {
      id = R.id.frameLayoutMenu;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }
      id = R.id.frameLayoutRoot;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }
      id = R.id.menuNavHostFragment;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      // The casts assume the root is a BrowseFrameLayout; a layout with any other root type throws
      // ClassCastException here.
      return new BrowseFrameBinding((BrowseFrameLayout) rootView, (BrowseFrameLayout) rootView, leftFrame, rightFrame, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
