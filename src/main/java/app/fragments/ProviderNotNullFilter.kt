/*
 * Forwards each non-null Provider to the delegate collector and silently drops null values.
 */
package app.fragments

import eu.obvano.data.model.Provider
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderNotNullFilter(
    private val delegate: FlowCollector<Provider>,
) : FlowCollector<Provider?> {

    override suspend fun emit(value: Provider?) {
        if (value != null) delegate.emit(value)
    }
}
