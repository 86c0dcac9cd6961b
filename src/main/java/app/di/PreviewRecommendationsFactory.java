/*
 * Holds a preview player and its track selector. When invoked, it packs them into a Koin
 * ParametersHolder with the player at index 0 and the selector at index 1.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewRecommendationsFactory extends Lambda implements Function0 {
    public final com.google.android.exoplayer2.SimpleExoPlayer previewPlayer;
    public final com.google.android.exoplayer2.trackselection.DefaultTrackSelector previewTrackSelector;

    public PreviewRecommendationsFactory(com.google.android.exoplayer2.SimpleExoPlayer previewPlayer, com.google.android.exoplayer2.trackselection.DefaultTrackSelector previewTrackSelector) {
        super(0);
        this.previewPlayer = previewPlayer;
        this.previewTrackSelector = previewTrackSelector;
    }

    @Override
    public Object invoke() {
        // A new holder is built on each invoke from the two stored fields.
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.previewPlayer, this.previewTrackSelector);
    }
}
