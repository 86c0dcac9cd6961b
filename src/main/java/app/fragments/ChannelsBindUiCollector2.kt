/*
 * Starts a load of the fragment's channelType by sending one Load action into the channel list
 * view model's actions.
 */
package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment
import app.viewmodels.ChannelListViewModel

internal class ChannelsBindUiCollector2(
    private val channelsFragment: ChannelsFragment
) {

    suspend fun collect(

    ) {

        channelsFragment.viewModel.actions.send(
            ChannelListViewModel.Action.Load(
                channelType = channelsFragment.channelType
            )
        )
    }
}
