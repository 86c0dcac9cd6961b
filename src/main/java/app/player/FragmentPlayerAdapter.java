/*
 * Switches which of the fragment's three views is on screen. Each show method hides the other two
 * before showing one, and hideAllViews hides all three. It also stores a surface callback in the
 * fragment's field.
 */
package app.player;

import android.view.SurfaceHolder;

import app.fragments.LivePlayerViewsFragment;
import app.fragments.PlayerFragment;

public final class FragmentPlayerAdapter extends PlayerAdapterBase {
   public final LivePlayerViewsFragment fragment;

   public FragmentPlayerAdapter(LivePlayerViewsFragment fragment) {
      super(fragment);
      this.fragment = fragment;
   }

   @Override
   public void onDetach() {
      // Visibility 8 is View.GONE; only the video and surface views are hidden before the base
      // detach, and the secondary view is left as it is.
      this.fragment.getVideoView().setVisibility(8);
      this.fragment.getSurfaceView().setVisibility(8);
      super.onDetach();
   }

   public final void hideAllViews() {
      this.fragment.getSurfaceView().setVisibility(8);
      this.fragment.getSecondaryView().setVisibility(8);
      this.fragment.getVideoView().setVisibility(8);
   }

   // Notifies the new callback at once when the surface already exists.
   public final void setSurfaceCallback(SurfaceHolder.Callback callback) {
      // A later call replaces the stored callback; passing null clears it and skips the immediate
      // notification.
      LivePlayerViewsFragment fragment = this.fragment;
      fragment.surfaceCallback = callback;
      if (fragment.surfaceState == 1 && callback != null) {
         callback.surfaceCreated(fragment.getSurfaceView().getHolder());
      }

   }

   public final void showVideoView() {
      this.fragment.getSurfaceView().setVisibility(8);
      this.fragment.getSecondaryView().setVisibility(8);
      // 0 is View.VISIBLE; the other two views are set GONE first, so after this call only the
      // video view of the three is visible.
      this.fragment.getVideoView().setVisibility(0);
   }

   public final void showSurfaceView() {
      this.fragment.getVideoView().setVisibility(8);
      this.fragment.getSecondaryView().setVisibility(8);
      this.fragment.getSurfaceView().setVisibility(0);
   }

   /** The tuner's view (broadcast). */
   public final void showPrimaryView() {
      showVideoView();
   }

   /** The ExoPlayer surface (multicast, and unicast through the same player). */
   public final void showSecondaryView() {
      showSurfaceView();
   }
}
