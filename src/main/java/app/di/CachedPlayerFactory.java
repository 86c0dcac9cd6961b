/*
 * Chooses the card presenter for recommendation rows from the parameters passed at resolution.
 * When both a preview Player and a TrackSelector are supplied, it builds
 * HomeCardModelFullWidthPresenterWithPreview. That presenter is wired to the unqualified and the
 * "cached" data source factories, the recommendation repository and the Widevine callback from the
 * scope. Otherwise it returns a plain RecommendationCardPresenter that needs nothing from the
 * scope.
 */
package app.di;

import presenters.HomeCardModelFullWidthPresenterWithPreview;
import app.detail.RecommendationCardPresenter;
import app.navigation.DeviceUtils;
import org.koin.core.qualifier.QualifierKt;
import app.player.WidevineProxyCallback;
import app.repository.RecommendationRepository;
import com.google.android.exoplayer2.upstream.DataSource;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import com.google.android.exoplayer2.Player;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import app.navigation.DeviceUtils;

public final class CachedPlayerFactory extends Lambda implements Function2 {
    public static final CachedPlayerFactory INSTANCE = new CachedPlayerFactory();

    public CachedPlayerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        // ParameterReader takes the element at index 1 as the Player. Index 0 is never read here,
        // but callers still pass three values, with the player second and the selector third.
        Player previewPlayer = (Player) ParameterReader.read(it, "$this$factory", parameters, "$dstr$_u24__u24$previewPlayer$previewTrackSelector", Player.class, 1);
        // elementAt fails if fewer than three parameters were supplied. A null in slot 1 or 2 is
        // allowed and selects the fallback branch.
        TrackSelector previewTrackSelector = (TrackSelector) parameters.elementAt(2, Reflection.getOrCreateKotlinClass(TrackSelector.class));
        RecommendationCardPresenter presenter;
        if(previewPlayer != null && previewTrackSelector  != null) {
     DataSource.Factory dataSourceFactory = (DataSource.Factory) it.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null);
            // The qualifier selects a second DataSource.Factory definition registered under the
            // name "cached", distinct from the unqualified one above.
            Qualifier validator = QualifierKt.named("cached");
            DataSource.Factory fileDataSourceFactory = (DataSource.Factory) it.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), validator, null);
            RecommendationRepository repository = (RecommendationRepository) it.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
            WidevineProxyCallback widevineCallback = (WidevineProxyCallback) it.get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null);
            // The selector is cast to DefaultTrackSelector, so a caller that wants the preview
            // path must pass that implementation or get a ClassCastException. The result is stored
            // as RecommendationCardPresenter, its supertype.
            presenter = new HomeCardModelFullWidthPresenterWithPreview(dataSourceFactory, fileDataSourceFactory, previewPlayer, repository, (DefaultTrackSelector) previewTrackSelector, widevineCallback);
        } else {
            // With no player or no selector, none of the scope lookups run, so this path does not
            // depend on those definitions.
            presenter = new RecommendationCardPresenter();
        }
        return presenter;
    }
}
