/*
 * Gathers the details header's views into one object, so a screen reaches each view through a
 * field rather than an id lookup. A caller builds it once with all twenty-two views, root first,
 * and then only reads the public final fields. Nothing here finds, inflates or changes a view.
 * getRoot passes the root on to code that knows only ViewBinding.
 */
package app.binding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import eu.obvano.tv.views.BuyButton;
import eu.obvano.tv.views.MyListButton;
import eu.obvano.tv.views.OpenCategoryButton;
import eu.obvano.tv.views.PlayButton;
import eu.obvano.tv.views.PlayFromBeginningButton;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import eu.obvano.tv.views.RecordButton;
import eu.obvano.tv.views.RememberFocusLinearLayout;

/**
 * Holds the details header (header_details): the action buttons, the poster or preview surface, and the
 * title, dates, rating and follow-progress views.
 */
public final class ActionsBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as RememberFocusLinearLayout rather than a plain LinearLayout, so callers can use that
   * class's own methods without a cast.
   */
  @NonNull
  public final RememberFocusLinearLayout actionButtonsContainer;

  /**
   * Each action button keeps its own view class, BuyButton through RecordButton, so a screen can
   * call a button's specific methods directly.
   */
  @NonNull
  public final BuyButton buttonBuy;

  @NonNull
  public final MyListButton buttonMyList;

  @NonNull
  public final OpenCategoryButton buttonOpenCategory;

  @NonNull
  public final PlayButton buttonPlay;

  @NonNull
  public final PlayFromBeginningButton buttonPlayFromBeginning;

  @NonNull
  public final RecordButton buttonRecord;

  /**
   * ExoPlayer's AspectRatioFrameLayout sizes its child to a set aspect ratio. It is paired with
   * cardSurfaceView, the surface a player renders into.
   */
  @NonNull
  public final AspectRatioFrameLayout cardArfl;

  @NonNull
  public final SurfaceView cardSurfaceView;

  @NonNull
  public final ImageView imageViewChannelLogo;

  @NonNull
  public final ImageView imageViewImdb;

  @NonNull
  public final ImageView imageViewPoster;

  @NonNull
  public final ImageView imageViewRating;

  @NonNull
  public final FrameLayout posterContainer;

  @NonNull
  public final ProviderTintedProgressBar progressBarFollowProgress;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewFollowLeft;

  @NonNull
  public final TextView textViewImdb;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Stores each argument in the field of the same name. Four arguments are ImageViews and six are
   * TextViews, so swapping two of a kind still compiles but binds the wrong view; keep the order.
   */
  public ActionsBinding(@NonNull LinearLayout root, @NonNull RememberFocusLinearLayout actionButtonsContainer, @NonNull BuyButton buttonBuy, @NonNull MyListButton buttonMyList, @NonNull OpenCategoryButton buttonOpenCategory, @NonNull PlayButton buttonPlay, @NonNull PlayFromBeginningButton buttonPlayFromBeginning, @NonNull RecordButton buttonRecord, @NonNull AspectRatioFrameLayout cardArfl, @NonNull SurfaceView cardSurfaceView, @NonNull ImageView imageViewChannelLogo, @NonNull ImageView imageViewImdb, @NonNull ImageView imageViewPoster, @NonNull ImageView imageViewRating, @NonNull FrameLayout posterContainer, @NonNull ProviderTintedProgressBar progressBarFollowProgress, @NonNull TextView textViewDate, @NonNull TextView textViewDescription, @NonNull TextView textViewFollowLeft, @NonNull TextView textViewImdb, @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.root = root;
    this.actionButtonsContainer = actionButtonsContainer;
    this.buttonBuy = buttonBuy;
    this.buttonMyList = buttonMyList;
    this.buttonOpenCategory = buttonOpenCategory;
    this.buttonPlay = buttonPlay;
    this.buttonPlayFromBeginning = buttonPlayFromBeginning;
    this.buttonRecord = buttonRecord;
    this.cardArfl = cardArfl;
    this.cardSurfaceView = cardSurfaceView;
    this.imageViewChannelLogo = imageViewChannelLogo;
    this.imageViewImdb = imageViewImdb;
    this.imageViewPoster = imageViewPoster;
    this.imageViewRating = imageViewRating;
    this.posterContainer = posterContainer;
    this.progressBarFollowProgress = progressBarFollowProgress;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewFollowLeft = textViewFollowLeft;
    this.textViewImdb = textViewImdb;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
