// Stand-in for androidx.leanback:leanback-preference's LeanbackSettingsFragmentCompat, which no
// registry reachable here serves. It hosts one preference fragment at a time in a frame of its
// own: the first from onPreferenceStartInitialScreen, later ones (nested screens) on the back stack.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Called once, when the settings open, to show the first screen. */
    public abstract void onPreferenceStartInitialScreen();

    /** Shows a preference screen; every one after the first can be left with Back. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(CONTAINER_ID, fragment).commit();
    }

    /** Shows a full-screen fragment (not a preference list) over the settings. */
    public void startImmersiveFragment(Fragment fragment) {
        // The fragment takes the place of the current screen in the one frame, whereas the library
        // adds it to a separate dialog container so the settings stay beneath it.
        getChildFragmentManager().beginTransaction().addToBackStack(null)
                .replace(CONTAINER_ID, fragment).commit();
    }
}
