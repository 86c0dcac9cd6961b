/*
 * DI definition that picks between CategoryDetailsPresenterWithPreview and
 * RecommendationPresenter. It reads a preview player at parameter index 0 and a
 * DefaultTrackSelector at index 1. When both are non-null it builds the preview presenter with a
 * DataSource.Factory, RecommendationRepository and WidevineProxyCallback resolved from the scope.
 * Otherwise it returns a RecommendationPresenter with no preview.
 */
package app.di;

import com.google.android.exoplayer2.upstream.DataSource;

import app.detail.CategoryDetailsPresenterWithPreview;
import app.detail.RecommendationPresenter;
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

public final class PreviewPlayerDefinition extends Lambda implements Function2 {
    public static final PreviewPlayerDefinition INSTANCE = new PreviewPlayerDefinition();

    public PreviewPlayerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$factory = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        // Index 0 is looked up as Player through ParameterLookup.checkedGet and then cast, so it
        // must hold a SimpleExoPlayer or null.
        final SimpleExoPlayer previewPlayer = (SimpleExoPlayer) ParameterLookup.checkedGet($this$factory, "$this$factory", it,
                "$dstr$previewPlayer$previewTrackSelector", Player.class, 0);

        // elementAt reads index 1 as DefaultTrackSelector.
        final DefaultTrackSelector trackSelector = (DefaultTrackSelector)it.elementAt(1, Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class));
        // Parameters (player, selector) give the preview presenter; a null in either gives
        // RecommendationPresenter, and then the scope is not queried for the other three
        // dependencies.
        return previewPlayer != null && trackSelector != null ? new CategoryDetailsPresenterWithPreview((DataSource.Factory) $this$factory.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class)
                , null, null), previewPlayer, (RecommendationRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null), trackSelector, (WidevineProxyCallback)$this$factory.get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null)) : new RecommendationPresenter();
    }
}
