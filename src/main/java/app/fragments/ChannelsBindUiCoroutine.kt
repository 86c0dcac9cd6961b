/*
 * Keeps the channels screen's no-data label in step with the view model: each state is reduced to
 * its isEmpty flag, repeated flags are dropped, and the collector shows the label only while the
 * flag is true.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ChannelsBindUiCoroutine(private val fragment: ChannelsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The first value always passes distinctUntilChanged, so visibility is set at start.
        // collect then suspends until the flow ends or the caller's coroutine is cancelled.
        fragment.getViewModel().state
            .map { it.isEmpty }
            .distinctUntilChanged()
            .collect(ChannelsNoDataCollector(fragment))
    }

    private class ChannelsNoDataCollector(
        private val fragment: ChannelsFragment
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.viewBinding.textViewNoData.isVisible = value
        }
    }
}
