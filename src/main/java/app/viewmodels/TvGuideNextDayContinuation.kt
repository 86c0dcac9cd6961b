/*
 * Turns a NextDay action into a ChangeDate action for one calendar day later and keeps the current
 * channel index.
 */
package app.viewmodels

import app.logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
private suspend fun TvGuideNextDayContinuation(viewModel: TvGuideViewModel, action: TvGuideViewModel.Action.NextDay, collector: FlowCollector<TvGuideViewModel.Action>) {
    val date = viewModel.state.date
    if (date != null) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.add rolls over month and year ends, so 31 December becomes 1 January of the
        // next year.
        calendar.add(Calendar.DATE, 1)
        val time = calendar.time
        collector.emit(TvGuideViewModel.Action.ChangeDate(time, channelIndex = action.currentChannelIndex))
    } else AppLog.instance.warn("Next day requested but date is null")
}
