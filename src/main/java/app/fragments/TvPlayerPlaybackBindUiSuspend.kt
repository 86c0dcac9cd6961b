/*
 * Pipes playback-state errors through FlowBuilders.distinctUntilChanged into
 * TvPlayerErrorCollector, which writes to overlayFragment and acts on fragment.
 */
package app.fragments

import app.flows.FlowBuilders

suspend fun TvPlayerPlaybackBindUiSuspend(
    fragment: TvPlayerFragment,
    overlayFragment: PlaybackFragment,
) {
    FlowBuilders.distinctUntilChanged(
        TvPlayerErrorFlow(fragment.viewModel.state),
    ).collect(TvPlayerErrorCollector(overlayFragment, fragment))
}
