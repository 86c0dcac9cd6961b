/*
 * Maps each VodDetailStore state to its isProgressBarVisible flag and forwards it to the delegate,
 * repeats included.
 */
package app.fragments

import app.viewmodels.VodDetailStore
import kotlinx.coroutines.flow.FlowCollector

internal class VodPlayerBufferingCollector(
    private val delegate: FlowCollector<Boolean>,
) : FlowCollector<VodDetailStore.State> {

    override suspend fun emit(value: VodDetailStore.State) {
        delegate.emit(value.isProgressBarVisible)
    }
}
