/*
 * Zero-argument supplier that captures an ad view provider, a subtitle view and two callbacks, and
 * passes them to FlowBuilders.create when invoked. AdsViewModelDefinition hands it to Scope.get as
 * the parameters argument when resolving the StreamPlayer.
 */
package app.di;

import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.player.DateCallback;
import app.player.DateFlagCallback;

import runtime.Lambda;

import functions.Function0;

import builders.FlowBuilders;

public final class SubtitleViewFactory extends Lambda implements Function0 {
    public final AdsLoader.AdViewProvider adViewProvider;
    public final SubtitleView subtitleView;
    public final DateCallback onEventRequestedListener;
    public final DateFlagCallback onStreamRequestedListener;

    @Override
    public final Object invoke() {
        // Calls FlowBuilders.create on every invoke, with arguments in the order ad view provider,
        // subtitle view, event callback, stream callback.
        return FlowBuilders.create(this.adViewProvider, this.subtitleView, this.onEventRequestedListener, this.onStreamRequestedListener);
    }

    public SubtitleViewFactory(AdsLoader.AdViewProvider adViewProvider, SubtitleView subtitleView, DateCallback onEventRequestedListener, DateFlagCallback onStreamRequestedListener) {
        // Arity 0 matches Function0.
        super(0);
        this.adViewProvider = adViewProvider;
        this.subtitleView = subtitleView;
        this.onEventRequestedListener = onEventRequestedListener;
        this.onStreamRequestedListener = onStreamRequestedListener;
    }
}
