/*
 * Asks the channel categories view model to load again by sending one LoadAction to its actions
 * channel.
 */
package app.fragments

import app.viewmodels.ChannelCategoriesViewModel
import eu.obvano.tv.fragments.TvChannelCategoriesFragment

internal class ChannelCategoriesRefresh(private val fragment: TvChannelCategoriesFragment) {
    suspend fun invokeSuspend() {
        val viewModel = fragment.viewModel.value
        // The send can suspend until the action is accepted.
        viewModel.actions.send(ChannelCategoriesViewModel.Action.LoadAction)
    }
}
