/*
 * DI definition that picks between EventDetailsPresenterWithPreview and ProgramPresenter. It reads
 * an isInPlayer flag at parameter index 0, a SimpleExoPlayer at index 1 and a DefaultTrackSelector
 * at index 2. When player and selector are both non-null it builds the preview presenter with a
 * DataSource.Factory, RecommendationRepository and WidevineProxyCallback from the scope. Otherwise
 * it builds a ProgramPresenter; both receive the flag.
 */
package app.di;

import com.google.android.exoplayer2.upstream.DataSource;

import app.detail.EventDetailsPresenterWithPreview;
import app.detail.ProgramPresenter;
import app.player.WidevineProxyCallback;
import app.repository.RecommendationRepository;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

public final class PreviewPlayerFactory extends Lambda implements Function2 {
    public static final PreviewPlayerFactory INSTANCE = new PreviewPlayerFactory();

    public PreviewPlayerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$factory = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        // Unboxed into a primitive, so a null at index 0 throws NullPointerException before any
        // presenter is chosen.
        final boolean isInPlayer = (Boolean) ParameterLookup.checkedGet($this$factory, "$this$factory", it,
                "$dstr$isInPlayer$previewPlayer$previewTrackSelector", Boolean.class, 0);
        // Indexes 1 and 2 are read with elementAt and may be null, which selects the presenter
        // without preview.
        final SimpleExoPlayer previewPlayer = (SimpleExoPlayer)it.elementAt(1, Reflection.getOrCreateKotlinClass(SimpleExoPlayer.class));
        final DefaultTrackSelector previewTrackSelector = (DefaultTrackSelector)it.elementAt(2, Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class));
        // Parameters (true, player, selector) give EventDetailsPresenterWithPreview(true, ...);
        // (false, null, null) give ProgramPresenter(false) without touching the scope.
        return previewPlayer != null && previewTrackSelector != null ? new EventDetailsPresenterWithPreview(isInPlayer, (DataSource.Factory) $this$factory.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class)
                , null, null), previewPlayer, (RecommendationRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null), previewTrackSelector, (WidevineProxyCallback)$this$factory.get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null)) : new ProgramPresenter(isInPlayer);
    }
}
