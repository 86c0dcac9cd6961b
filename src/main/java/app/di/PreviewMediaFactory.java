/*
 * Chooses a card presenter by whether the caller supplied a preview player. If a SimpleExoPlayer
 * is found at parameter index 0, it returns a HomeCardModelImagePresenterWithPreview backed by the
 * scope's DataSource.Factory; otherwise it returns a plain CardModelImagePresenter.
 */
package app.di;

import com.google.android.exoplayer2.upstream.DataSource;
import app.detail.CardModelImagePresenter;
import app.detail.HomeCardModelImagePresenterWithPreview;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class PreviewMediaFactory extends Lambda implements Function2 {
    public static final PreviewMediaFactory INSTANCE = new PreviewMediaFactory();

    public PreviewMediaFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$factory, Object it) {
        ParametersHolder $dstr$previewPlayer = (ParametersHolder) it;
        SimpleExoPlayer previewPlayer = (SimpleExoPlayer) ParameterResolver.resolve((Scope) $this$factory, "$this$factory", $dstr$previewPlayer, "$dstr$previewPlayer",
                SimpleExoPlayer.class, 0);
        // A null player means no preview. In that branch the DataSource.Factory is never resolved,
        // so plain cards do not need that definition.
        if (previewPlayer != null)
            return new HomeCardModelImagePresenterWithPreview(
                    (DataSource.Factory) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null),
                    previewPlayer
            );
        return new CardModelImagePresenter();
    }
}
