package app.fragments

import app.tvui.Revisioned
import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

/**
 * Submits the channel cards of a [ChannelsFragment]'s view model to its grid adapter.
 */
internal class ChannelsBindUiJob (
    private val fragment: ChannelsFragment,

    ){
    suspend fun run() {
        fragment.viewModel.state
            .map { it.cardModels }
            .distinctUntilChangedBy(Revisioned<*>::revision)
            .collect {
                fragment.gridFragment.adapter.value.resubmitList(it.value)
            }
    }
}
