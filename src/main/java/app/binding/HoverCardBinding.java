/*
 * Builds a binding for the channel hover card, either by inflating the layout or from a view
 * already inflated. inflate creates the view tree and hands it to bind. bind looks up the five
 * children by id and either returns a binding or throws. The public constructor takes the views
 * directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;

/**
 * Holds the channel hover card (hover_card_channel): the current event's title, subtitle, description,
 * rating icon and progress.
 */
public final class HoverCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView imageViewRating;

  @NonNull
  public final ProgressBar progressBarEventProgress;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  public HoverCardBinding(@NonNull FrameLayout root, @NonNull ImageView imageViewRating, @NonNull ProgressBar progressBarEventProgress, @NonNull TextView textViewDescription, @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.root = root;
    this.imageViewRating = imageViewRating;
    this.progressBarEventProgress = progressBarEventProgress;
    this.textViewDescription = textViewDescription;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /** Inflates hover_card_channel; attaches it to parent when attachToParent is true. */
  @NonNull
  public static HoverCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the returned view is the card's own root rather than
    // the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.hover_card_channel, parent, false);
    // Attaching is done by hand afterwards and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated hover_card_channel; throws naming the first required view that is missing. */
  @NonNull
  public static HoverCardBinding bind(@NonNull View root) {
    // id always holds the id last looked up, so after a break it names the view that was not
    // found.
    int id;
    // A break leaves this labelled block for the throw below. The return inside runs only when all
    // five lookups succeed.
    missingId: {
      id = R.id.imageViewRating;
      // Lookups run in field order, so when several views are absent the first one in this order
      // is reported.
      ImageView imageViewRating = ViewBindings.findChildViewById(root, id);
      if (imageViewRating == null) {
        break missingId;
      }
      id = R.id.progressBarEventProgress;
      ProgressBar progressBarEventProgress = ViewBindings.findChildViewById(root, id);
      if (progressBarEventProgress == null) {
        break missingId;
      }
      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(root, id);
      if (textViewDescription == null) {
        break missingId;
      }
      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(root, id);
      if (textViewSubtitle == null) {
        break missingId;
      }
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }
      // Casts root to FrameLayout; a root of another class throws ClassCastException.
      return new HoverCardBinding((FrameLayout) root, imageViewRating, progressBarEventProgress, textViewDescription, textViewSubtitle, textViewTitle);
    }
    // The resource name has the form package:id/entry. For example, it ends in id/textViewSubtitle
    // when that view is the first one not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
