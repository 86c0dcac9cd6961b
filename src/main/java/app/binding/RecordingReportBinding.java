/*
 * Holds the quota report's views, set once through the constructor and read through public final
 * fields: the usage ring and three texts.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.ProviderTintedCircleProgressView;

/**
 * Holds the recordings quota report (view_recordings_report): the usage ring and the percent, remaining and
 * total texts.
 */
public final class RecordingReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProviderTintedCircleProgressView progressView;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView totalText;

  /**
   * Arguments follow field order. percentText, remainingText and totalText are all TextViews, so
   * swapping two of them compiles but shows each value in the wrong place.
   */
  public RecordingReportBinding(@NonNull LinearLayout root, @NonNull ProviderTintedCircleProgressView progressView, @NonNull TextView percentText, @NonNull TextView remainingText, @NonNull TextView totalText) {
    this.root = root;
    this.progressView = progressView;
    this.percentText = percentText;
    this.remainingText = remainingText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
