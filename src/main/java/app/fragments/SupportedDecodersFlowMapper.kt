package app.fragments

import app.tvui.Revisioned
import kotlinx.coroutines.flow.FlowCollector

// Unwraps each revisioned value before passing it on.
class SupportedDecodersFlowMapper<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Revisioned<T>> {
    /**
     * Only the wrapped value goes downstream; the revision is dropped here.
     */
    override suspend fun emit(value: Revisioned<T>) {
        upstream.emit(value.value)
    }
}
