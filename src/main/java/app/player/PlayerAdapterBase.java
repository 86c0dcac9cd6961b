package app.player;

import android.view.SurfaceHolder;
import android.view.View;

import androidx.leanback.app.PlaybackSupportFragmentGlueHost;

import app.fragments.BasePlayerFragment;

public class PlayerAdapterBase extends PlaybackSupportFragmentGlueHost {

    public final BasePlayerFragment fragment;

    public PlayerAdapterBase(BasePlayerFragment fragment) {
        super(fragment);

        this.fragment = fragment;
    }

    /**
     * Replaces any earlier callback. A null callback is stored, but nothing is notified.
     */
    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        fragment.surfaceCallback = callback;
        // the surface already exists, so report it right away
        if (fragment.surfaceState == 1 && callback != null) {
            SurfaceHolder holder = fragment.getUnicastSurfaceView().getHolder();
            callback.surfaceCreated(holder);
        }
    }

    public void showSurface() {
        fragment.getUnicastSurfaceView().setVisibility(View.VISIBLE);
    }

    /** Leaves the unicast surface as the view showing; subclasses hide their own views first. */
    public void onDetach() {
        showSurface();
    }
}
