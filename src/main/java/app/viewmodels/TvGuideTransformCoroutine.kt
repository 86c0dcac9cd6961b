/*
 * Emits a clock refresh followed by a time tick stamped with the current time, in that order.
 */
package app.viewmodels

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun TvGuideTransformCoroutine(collector: FlowCollector<TvGuideActions.TvGuideAction>) {
    collector.emit(TvGuideActions.TvGuideAction.RefreshClockAction)
    collector.emit(TvGuideActions.TvGuideAction.TimeTickAction(Date()))

}
