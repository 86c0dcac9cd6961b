/*
 * Picks the presenter for a recording details row from an in-player flag, a preview Player and a
 * TrackSelector passed in positions 0, 1 and 2. With both preview objects it builds
 * RecordingPreviewPresenter, wired to the scope's unqualified DataSource.Factory, the
 * recommendation repository and the Widevine callback. Without them it falls back to a
 * DetailsPresenter that needs only the flag.
 */
package app.di;

import app.detail.DetailsPresenter;
import app.detail.RecordingPreviewPresenter;
import app.player.WidevineProxyCallback;
import app.repository.RecommendationRepository;
import com.google.android.exoplayer2.upstream.DataSource;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class PreviewPlayerFactory2 extends Lambda implements Function2 {
    public static final PreviewPlayerFactory2 INSTANCE = new PreviewPlayerFactory2();

    public PreviewPlayerFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        // The flag is unboxed into a primitive, so slot 0 must hold a non-null Boolean or this
        // throws.
        boolean isInPlayer = (Boolean) ParameterReader.read(it, "$this$factory", parameters, "$dstr$isInPlayer$previewPlayer$previewTrackSelector", Boolean.class, 0);
        Player previewPlayer = (Player) parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Player.class));
        TrackSelector previewTrackSelector = (TrackSelector) parameters.elementAt(2, Reflection.getOrCreateKotlinClass(TrackSelector.class));
        Object presenter;
        // The preview branch runs only when both slot 1 and slot 2 are non-null; either one
        // missing routes to the fallback.
        if(previewPlayer != null && previewTrackSelector  != null) {
           
            DataSource.Factory dataSourceFactory = (DataSource.Factory) it.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null);
            RecommendationRepository repository = (RecommendationRepository) it.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
            WidevineProxyCallback seekDecider = (WidevineProxyCallback) it.get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null);
            // The casts require a SimpleExoPlayer and a DefaultTrackSelector; any other
            // implementation throws a ClassCastException here.
            presenter = new RecordingPreviewPresenter(isInPlayer, dataSourceFactory, (SimpleExoPlayer) previewPlayer, repository, (DefaultTrackSelector) previewTrackSelector, seekDecider);
        } else {
            // This path reads nothing from the scope.
            presenter = new DetailsPresenter(isInPlayer);
        }
        return presenter;
    }
}
