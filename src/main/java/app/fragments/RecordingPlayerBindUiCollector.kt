/*
 * Feeds the player state's non-null watermark images into PlaybackImageLoader, which loads each
 * one into the watermark view.
 */
package app.fragments

import app.flows.FlowBuilders

class RecordingPlayerBindUiCollector(private val fragment: RecordingPlayerFragment) {
    suspend fun collect() {
        val flow = FlowBuilders.wrap(PlaybackTitleFlow(fragment.playerViewModel.state))
        flow.collect(PlaybackImageLoader(fragment))
    }
}
