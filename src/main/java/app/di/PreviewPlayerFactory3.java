/*
 * Picks a card presenter from two caller parameters, a SimpleExoPlayer at index 0 and a
 * DefaultTrackSelector at index 1. When both are present, it builds a CardPreviewPresenter with
 * them plus a DataSource.Factory, a RecommendationRepository and a WidevineProxyCallback from the
 * Koin scope. If either is null, it falls back to a ProgramCardPresenter.
 */
package app.di;

import com.google.android.exoplayer2.upstream.DataSource;
import app.detail.CardPreviewPresenter;
import app.detail.ProgramCardPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.player.WidevineProxyCallback;
import app.repository.RecommendationRepository;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class PreviewPlayerFactory3 extends Lambda implements Function2 {
    public static final PreviewPlayerFactory3 INSTANCE = new PreviewPlayerFactory3();

    public PreviewPlayerFactory3() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$factory, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        SimpleExoPlayer extras2 = (SimpleExoPlayer) ParameterResolver.resolve((Scope) $this$factory, "$this$factory", it2,
                "$dstr$previewPlayer$previewTrackSelector",
                SimpleExoPlayer.class, 0);
        // The selector is read directly with elementAt at index 1, while the player at index 0
        // goes through ParameterResolver.
        DefaultTrackSelector extras1 = (DefaultTrackSelector) it2.elementAt(1, Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class));
        // Both values must be non-null. For example, a player with a null selector still yields
        // the ProgramCardPresenter, and in that case no scope lookups happen.
        if (extras2 != null && extras1 != null)
            return new CardPreviewPresenter(
                    (DataSource.Factory) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null),
                    extras2,
                    (RecommendationRepository) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null),
                    extras1,
                    (WidevineProxyCallback) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null));
        return new ProgramCardPresenter();
    }
}
