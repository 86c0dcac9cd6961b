/*
 * Hosts a Leanback rows list and, when usesPlayer is true, an ExoPlayer whose track selector comes
 * from Koin. onCreate builds the player first and then resolves a RecommendationPresenterSelector;
 * Koin gets its parameters, the player and the track selector, through ParamsProvider.
 * onViewCreated installs a diffing adapter whose presenters come from createPresenterSelector.
 * onCreateView themes the inflater with getThemeResId, and subclasses can override both methods.
 * onPause stops playback, and onDestroy releases the player and drops the player, selector and
 * adapter references.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.parameter.ParametersHolderKt;

import app.detail.PaddedRowPresenter;
import app.detail.RecommendationPresenterSelector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mg.izytv.izytv.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import app.tvui.DiffedObjectAdapter;
import app.tvui.RowDiffCallback;

/**
 * Base for fragments made of rows. It sets up the rows adapter and, when asked to, a video player.
 */
public class BaseRowsFragment extends RowsSupportFragment {
    /**
     * Fixed at construction. onCreate reads it to decide whether player and playerViewModel are
     * created; otherwise both stay null.
     */
    public final boolean usesPlayer;

    public SimpleExoPlayer player;

    /**
     * Holds the DefaultTrackSelector resolved from Koin and handed to the player builder. It is
     * set only when usesPlayer is true.
     */
    public DefaultTrackSelector playerViewModel;

    public RecommendationPresenterSelector contentViewModel;

    /**
     * Created in onViewCreated and passed to setAdapter, and rows given to it are diffed with
     * RowDiffCallback.instance. It is null before the view exists and after onDestroy.
     */
    public DiffedObjectAdapter<Row> adapter;

    public BaseRowsFragment(boolean usesPlayer) {
        this.usesPlayer = usesPlayer;
    }

    // Bit 0 of mask selects the default value (true) for usesPlayer
    public BaseRowsFragment(boolean usesPlayer, int mask) {
        // Examples: (false, 1) gives true, (false, 0) gives false and (true, 0) gives true. When
        // bit 0 is clear, the argument is used as given.
        this.usesPlayer = (mask & 1) != 0 ? true : usesPlayer;
    }

    public BaseRowsFragment() {
        // Bit 0 is set, so a fragment made with the no-argument constructor always uses a player.
        this(false, 1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (usesPlayer) {
            // Resolved before the builder so it can be passed to setTrackSelector. checkNotNull
            // throws if Koin returned null.
            playerViewModel = (DefaultTrackSelector) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class), null, null);

            Context context;
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context = requireContext(), new DefaultRenderersFactory(context));
            DefaultTrackSelector trackSelector = playerViewModel;
            Intrinsics.checkNotNull(trackSelector);
            builder.setTrackSelector(trackSelector);
            player = builder.build();
        }

        // This runs after the player block because ParamsProvider reads player and playerViewModel
        // when it is invoked, not when it is created. When usesPlayer is false, both values it
        // passes are null.
        contentViewModel = (RecommendationPresenterSelector) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), null, new ParamsProvider());
    }

    /**
     * A Koin parameter supplier of arity 0. It returns the current player and track selector, in
     * that order, as the definition's parameters.
     */
    public final class ParamsProvider extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return ParametersHolderKt.parametersOf(player, playerViewModel);
        }

        ParamsProvider() {
            super(0);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Wraps the inflater's context in the theme from getThemeResId so the rows view takes that
        // style. Subclasses change the style by overriding that method.
        LayoutInflater cloneInContext = inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), getThemeResId()));

        return super.onCreateView(cloneInContext, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the fields are cleared so its resources are freed. The
        // null check covers fragments built without a player.
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        this.player = null;
        playerViewModel = null;
        contentViewModel = null;
        adapter = null;
        setAdapter(null);
    }

    public int getThemeResId() {
        return R.style.RowsFragmentStyle;
    }

    @Override
    public void onPause() {
        super.onPause();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            // Only pauses; the player object is kept until onDestroy releases it.
            currentPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Maps ListRow items to the PaddedRowPresenter resolved from Koin. Other row classes get no
     * presenter here unless an override adds one.
     */
    public ClassPresenterSelector createPresenterSelector() {
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(ListRow.class,
                (Presenter) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(PaddedRowPresenter.class), null, null));
        return selector;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new adapter is made on each view creation, so rows from an earlier view are not
        // carried over.
        adapter = new DiffedObjectAdapter<>(createPresenterSelector(), RowDiffCallback.instance);
        setAdapter(adapter);
    }
}
