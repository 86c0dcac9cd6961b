package app.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import app.auth.Screen;
import by.kirich1409.viewbindingdelegate.d_2;
import databinding.FragmentPlaybackTimeoutBinding;
import delegates.EmptyViewBindingCallback;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import ktx.FragmentExtensionsKt;
import mg.izytv.izytv.R;

/**
 * Idle-playback prompt that counts down 60 seconds, then pops the main nav back stack unless the
 * user continues.
 */
public final class PlaybackTimeoutFragment extends BaseFragment {
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(PlaybackTimeoutFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentPlaybackTimeoutBinding;", 0);
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final d_2 viewBinding = FragmentExtensionsKt.viewBinding(this, new PlaybackTimeoutBinder(), EmptyViewBindingCallback.INSTANCE);

    /**
     * Total 60000 ms with 1000 ms ticks, so the text shows about 59…0 seconds left. Truncation to
     * seconds means the first tick may read 59.
     */
    public final CountDownTimer countDownTimer = (CountDownTimer)new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onFinish() {
            // On expiry the screen is popped from the activity's main nav host.
            FragmentExtensionsKt.findNavController(PlaybackTimeoutFragment.this.v0(), R.id.nav_host_fragment_container_view).p();
        }

        @Override
        public void onTick(long j) {
            // The tick value is ms remaining. For example, 45300 ms shows 45.
            getViewBinding().textViewCountDown.setText(PlaybackTimeoutFragment.this.G(R.string.message_playback_will_stop_in,
                    TimeUnit.MILLISECONDS.toSeconds(j)));
        }
    };

    @Override
    public Screen getScreenType() {
        return screen;
    }



    public PlaybackTimeoutFragment() {
    }

    public final Screen screen = Screen.PlaybackTimeoutScreen.instance;

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_playback_timeout, viewGroup, false);
    }

    public final FragmentPlaybackTimeoutBinding getViewBinding() {
        return (FragmentPlaybackTimeoutBinding) viewBinding.a(this, $$delegatedProperties[0]);
    }

    @Override
    public void d0() {
        super.d0();
        getViewBinding().buttonContinue.requestFocus();
    }

    @Override
    public void e0() {
        super.e0();
        // Cancels the countdown on pause so it cannot fire navigation while the screen is off. It
        // is started again only in f0, when the view is recreated.
        countDownTimer.cancel();
    }

    @Override
    public void f0(View view, Bundle bundle) {
        getViewBinding().buttonContinue.setOnClickListener(new DispatchingClickListener(this, 0));
        getViewBinding().buttonBackToMenu.setOnClickListener(new ButtonClickListener(this, 1));
        countDownTimer.start();
    }

}
