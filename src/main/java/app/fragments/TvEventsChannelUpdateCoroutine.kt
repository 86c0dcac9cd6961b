/*
 * Sends the given channel id to the channel-state view model as an UpdateChannelId action.
 */
package app.fragments

import app.viewmodels.ChannelStateViewModel
import eu.obvano.tv.fragments.TvEventsFragment

class TvEventsChannelUpdateCoroutine(private val fragment: TvEventsFragment, private val channelId: Long) {

    suspend fun run() {
        fragment.viewModel.actions.send(ChannelStateViewModel.Action.UpdateChannelId(channelId))
    }

}
