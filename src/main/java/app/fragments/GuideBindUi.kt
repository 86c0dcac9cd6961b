/*
 * Sends the guide view model a date change that carries the fragment's selected date and channel.
 */
package app.fragments

import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import java.util.Date

internal class GuideBindUi(private val fragment: TvGuideFragment) {
    suspend fun invokeSuspend() {
        fragment.viewModel.actions.send(
            VodDetailViewModel.Action.ChangeDate(
                date = fragment.date.value ?: Date(),
                currentChannelId = fragment.channelId
            )
        )
    }
}
