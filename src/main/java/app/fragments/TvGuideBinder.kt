/*
 * Reloads the TV guide on cache sync: bind collects the sync signals merged for the Cache target
 * and sends a Load action to the guide view model for each emitted Unit.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

public class TvGuideBinder(private val fragment: TvGuideFragment) {
    public suspend fun bind() {
        SyncSignals.INSTANCE.merge(
            listOf(
                SyncTarget.Cache,
            )
        ).collect(TvGuideCollector(fragment))
    }

    private class TvGuideCollector(
        private val fragment: TvGuideFragment,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.viewModel.actions.emit(VodDetailViewModel.Action.Load)
        }
    }
}
