/*
 * Wraps a collector so null values are dropped and only non-null ones reach downstream.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector

class NonNullFlowCollector<T : Any>(
  private val downstream: FlowCollector<T>,
) : FlowCollector<T?> {
  override suspend fun emit(value: T?) {
    if (value != null) {
      downstream.emit(value)
    }
  }
}
