/*
 * Inflates the home hover card and binds six required children of its FrameLayout root: channel
 * logo, rating icon, subtitle container, and description, subtitle and title texts. Only inflate
 * finds views; the constructor just stores them. A missing child stops binding at the first absent
 * id and throws a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class HoverCardHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final LinearLayout subtitleContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public HoverCardHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView channelLogo,
      @NonNull ImageView ratingIcon, @NonNull LinearLayout subtitleContainer,
      @NonNull TextView descriptionText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.ratingIcon = ratingIcon;
    this.subtitleContainer = subtitleContainer;
    this.descriptionText = descriptionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoverCardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the card's own root instead of the
    // parent, so the lookups and the later cast to FrameLayout run on the card.
    View root = inflater.inflate(R.layout.hover_card_home, parent, false);
    // Attaching happens by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, reported if that view is missing.
    int id;
    // Lookups run in a fixed order: logo, rating, subtitle container, description, subtitle,
    // title. If the rating icon is missing, for example, id still holds image_view_rating when the
    // block exits, so that name is reported and the remaining four are never checked.
    missingId: {
      id = R.id.image_view_channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(root, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.image_view_rating;
      ImageView ratingIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_container;
      LinearLayout subtitleContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      return new HoverCardHomeBinding((FrameLayout) root, channelLogo, ratingIcon,
          subtitleContainer, descriptionText, subtitleText, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
