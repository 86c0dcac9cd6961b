/*
 * Moves the TV guide one calendar day back from the date held in state and emits a `ChangeDate`
 * that keeps the caller's channel index. With no date in state, nothing is emitted.
 */
package app.viewmodels

import app.viewmodels.TvGuideViewModel.Action
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

internal suspend inline fun TvGuideViewModel.previousDayAction(
    collector: FlowCollector<Action>,
    action: Action.PreviousDay
) {
    state.date?.let { vodDate ->
        val calendar = Calendar.getInstance()
        calendar.time = vodDate
        // `Calendar` rolls across month and year bounds, so the first of a month becomes the last
        // day of the previous one.
        calendar.add(Calendar.DATE, -1)
        collector.emit(
            Action.ChangeDate(
                date = calendar.time,
                channelIndex = action.currentChannelIndex
            )
        )
    } ?: nf.a_2.a.c("Previous day requested but date is null")
}
