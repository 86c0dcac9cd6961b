package app.fragments

import kotlinx.coroutines.flow.FlowCollector
import app.tvui.Revisioned

/**
 * A FlowCollector that unwraps each [Revisioned] value and forwards the inner value to [upstream].
 */
class TvGuideStateMapper<T>(private val upstream: FlowCollector<T>) : FlowCollector<Revisioned<T>> {
    /**
     * The revision is dropped, so downstream sees only inner values and cannot tell revisions
     * apart.
     */
    override suspend fun emit(value: Revisioned<T>) {
        upstream.emit(value.value)
    }
}
