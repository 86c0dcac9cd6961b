/*
 * Binds the TV channels layout: a KeyInterceptFrameLayout root holding a categories frame, a
 * channels frame and a loading text. The two frames are published twice, as leftFrame/rightFrame
 * and as firstPane/secondPane, and the root is published again as keyInterceptLayout. bind finds
 * the categories frame, then the channels frame among its siblings, then the loading text, and
 * fails at the first one that is absent.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

public final class KeyInterceptPairBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  /** The categories pane (leftFrame) and the channels pane (rightFrame), as the list's focus listener names them. */
  @NonNull
  public final FrameLayout firstPane;

  @NonNull
  public final FrameLayout secondPane;

  @NonNull
  public final TextView titleText;

  public KeyInterceptPairBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.keyInterceptLayout = keyInterceptLayout;
    this.firstPane = leftFrame;
    this.secondPane = rightFrame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_tv_channels; throws naming the first required view that is missing. */
  @NonNull
  public static KeyInterceptPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoriesFragment;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }
      // id is set before the sibling scan so that, if no sibling matches, the error message names
      // gridFragment.
      id = R.id.gridFragment;
      // the channels grid beside the categories (the categories pane holds a grid of the same id)
      FrameLayout rightFrame = null;
      // Only the direct children of the categories frame's parent are scanned. A view with the
      // gridFragment id nested inside the categories pane is therefore never picked as the
      // channels pane.
      android.view.ViewGroup panes = (android.view.ViewGroup) leftFrame.getParent();
      for (int i = 0; i < panes.getChildCount(); i++) {
        // The loop does not stop at a match, so if two siblings share the id the later one wins.
        // The cast assumes the match is a FrameLayout.
        if (panes.getChildAt(i).getId() == id) rightFrame = (FrameLayout) panes.getChildAt(i);
      }
      if (rightFrame == null) {
        break missingId;
      }
      // frameLayoutContent is the root itself
      KeyInterceptFrameLayout keyInterceptLayout = (KeyInterceptFrameLayout) rootView;
      id = R.id.textViewLoading;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new KeyInterceptPairBinding((KeyInterceptFrameLayout) rootView, leftFrame, rightFrame, keyInterceptLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
