/*
 * Shows a one-minute playback-timeout prompt with a countdown that updates every second. The timer
 * starts in onViewCreated and is cancelled in onPause; if it runs out, the activity's nav host
 * pops one entry. Continue pops back to the "empty" destination and keeps it, while back-to-menu
 * pops one entry as the timeout does. Views are reached through a lazily bound view-binding
 * property.
 */
package app.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import app.auth.Screen;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import app.binding.FragmentPlaybackTimeoutBinding;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import androidx.navigation.fragment.NavHostFragment;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import mg.izytv.izytv.R;

public final class PlaybackTimeoutFragment extends BaseFragment {
    /**
     * Holds the viewBinding property reference that getViewBinding passes to
     * ViewBindingProperty.getValue. Index 0 is its only entry.
     */
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(PlaybackTimeoutFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentPlaybackTimeoutBinding;", 0);
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final ViewBindingProperty viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new PlaybackTimeoutBinder(), UtilsKt.emptyVbCallback());

    /**
     * Runs 60 000 ms in total with 1 000 ms ticks, and onTick receives the milliseconds left.
     */
    public final CountDownTimer countDownTimer = (CountDownTimer)new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onFinish() {
            androidx.navigation.Navigation.findNavController(PlaybackTimeoutFragment.this.requireActivity(), R.id.nav_host_fragment_container_view).popBackStack();
        }

        @Override
        public void onTick(long j) {
            // toSeconds truncates, so 59 400 ms left shows as 59.
            getViewBinding().textViewCountDown.setText(PlaybackTimeoutFragment.this.getString(R.string.message_playback_will_stop_in,
                    TimeUnit.MILLISECONDS.toSeconds(j)));
        }
    };

    @Override
    public Screen getScreenType() {
        return screen;
    }



    public PlaybackTimeoutFragment() {
    }

    public final Screen screen = Screen.PlaybackTimeoutScreen.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_playback_timeout, viewGroup, false);
    }

    public final FragmentPlaybackTimeoutBinding getViewBinding() {
        return (FragmentPlaybackTimeoutBinding) viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts focus on the continue button each time the fragment resumes.
        getViewBinding().buttonContinue.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops both the ticks and the pop in onFinish once the fragment is no longer
        // in front.
        countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        getViewBinding().buttonContinue.setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack("empty", false));
        getViewBinding().buttonBackToMenu.setOnClickListener(v -> androidx.navigation.Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_container_view).popBackStack());
        countDownTimer.start();
    }

}
