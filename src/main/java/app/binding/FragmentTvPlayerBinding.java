/*
 * Built only through bind, which takes the inflated root and looks up three child views by id so
 * the player screen can reach them as fields. The private constructor and the private rootView tie
 * every instance to the one root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import mg.izytv.izytv.R;

/**
 * Views of fragment_tv_player: the key-intercepting root, the container the live playback child
 * goes into, the host of the player's side-menu graph and the channel number typed on the remote.
 */
public final class FragmentTvPlayerBinding implements ViewBinding {
  @NonNull private final KeyInterceptFrameLayout rootView;
  @NonNull public final FrameLayout playbackFragmentContainer;
  @NonNull public final FragmentContainerView playerNavHostFragment;
  @NonNull public final TextView textViewRcuNumber;

  private FragmentTvPlayerBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull FrameLayout playbackFragmentContainer,
      @NonNull FragmentContainerView playerNavHostFragment, @NonNull TextView textViewRcuNumber) {
    this.rootView = rootView;
    this.playbackFragmentContainer = playbackFragmentContainer;
    this.playerNavHostFragment = playerNavHostFragment;
    this.textViewRcuNumber = textViewRcuNumber;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to KeyInterceptFrameLayout, so a root of any other class throws
   * ClassCastException. findViewById's generic return lets each child go into its typed parameter
   * without a cast.
   */
  @NonNull
  public static FragmentTvPlayerBinding bind(@NonNull View rootView) {
    return new FragmentTvPlayerBinding((KeyInterceptFrameLayout) rootView,
        rootView.findViewById(R.id.playbackFragmentContainer),
        rootView.findViewById(R.id.playerNavHostFragment),
        rootView.findViewById(R.id.textViewRcuNumber));
  }
}
