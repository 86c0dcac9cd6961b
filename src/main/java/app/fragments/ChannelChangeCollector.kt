/*
 * Pushes each channel reported by playback into the playback fragment's adapter, then redraws it.
 * It also records the channel id as the current stream and announces the change by local
 * broadcast. A null channel clears the name, number and stream id.
 */
package app.fragments

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.Channel
import kotlinx.coroutines.flow.FlowCollector

class ChannelChangeCollector(
    private val playbackFragment: PlaybackFragment,
    private val tvPlayerFragment: TvPlayerFragment,
) : FlowCollector<Channel?> {

    override suspend fun emit(value: Channel?) {
        timber.log.Timber.d("currentChannel: %s", value)
        playbackFragment.playbackAdapter.setChannelName(value?.name)
        playbackFragment.playbackAdapter.apply {
            channelNumber = value?.number
            redraw()
        }
        playbackFragment.currentStreamId = value?.id
        // A null channel is sent as 0L, so the extra is always a long. For example, when value is
        // null, receivers read channelId 0.
        val channelId = value?.id ?: 0L
        // Let other components know which channel is now playing
        val intent = Intent("notification.channel_changed").apply {
            putExtra("channelId", channelId)
        }
        // requireContext throws if the player fragment is detached when a channel arrives.
        LocalBroadcastManager.getInstance(tvPlayerFragment.requireContext()).sendBroadcast(intent)
    }
}
