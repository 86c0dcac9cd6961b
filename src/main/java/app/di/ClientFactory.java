/*
 * Builds an ExoPlayer DefaultTrackSelector from the resolving Koin scope's Android context. It
 * uses adaptive track selection, tuned to take the highest supported bitrate and to adapt across
 * video tracks of mixed MIME types.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ClientFactory extends Lambda implements Function2 {

    public static final ClientFactory INSTANCE = new ClientFactory();

    public ClientFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Koin throws here if no Android context was given to the container at startup.
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        DefaultTrackSelector.ParametersBuilder buildUponParameters = trackSelector.buildUponParameters();
        buildUponParameters.setForceHighestSupportedBitrate(true);
        buildUponParameters.setAllowVideoMixedMimeTypeAdaptiveness(true);
        // Builder edits take effect only once they are built into a Parameters object and set on
        // the selector.
        trackSelector.setParameters(buildUponParameters.build());
        return trackSelector;
    }
}
