package app.tasks

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.queryDispatcher
import androidx.room.transactionDispatcher
import java.util.concurrent.Callable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

/**
 * Runs `callable` once at start and again after each invalidation of `tableNames`, passing every
 * result to a collector. `inTransaction` picks the transaction dispatcher over the query
 * dispatcher.
 */
class RoomFlowCreator(
        private val inTransaction: Boolean,
        private val database: RoomDatabase,
        private val tableNames: Array<String>,
        private val callable: Callable<*>
) {

    private class TableInvalidationObserver(
            tableNames: Array<String>,
            private val channel: Channel<Unit>
    ) : InvalidationTracker.Observer(tableNames) {
        override fun onInvalidated(tables: Set<String>) {
            // On a conflated channel this never fails for lack of room. Several invalidations
            // before the loop reads merge into one rerun.
            channel.trySend(Unit)
        }
    }

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        coroutineScope {
            // Channel receives event immediately after table invalidation, and also serves as a
            // lock that ensures we never check query twice at the same time
            val events = Channel<Unit>(Channel.CONFLATED)
            val observer = TableInvalidationObserver(tableNames, events)

            // trigger first query without waiting for the table to be invalidated
            events.trySend(Unit)

            // Observer is kept registered while the collector is collecting (including suspending)
            val coroutineContext =
                    this@coroutineScope.coroutineContext[TransactionElement]?.transactionDispatcher
                            ?: if (inTransaction) database.transactionDispatcher else database.queryDispatcher
            // A rendezvous send suspends until the collector takes the result, so the next query
            // runs only after the previous result is consumed. Invalidations arriving meanwhile
            // collapse into one pending event.
            val results = Channel<Any?>(Channel.RENDEZVOUS)
            launch(coroutineContext) {
                // Registered inside the loop's coroutine and removed in `finally`, so the observer
                // is dropped on normal end, error or cancellation.
                database.invalidationTracker.addObserver(observer)
                try {
                    for (e in events) {
                        results.send(callable.call())
                    }
                } finally {
                    database.invalidationTracker.removeObserver(observer)
                }
            }
            // If collection stops or throws, `coroutineScope` cancels the producer, which runs its
            // `finally`.
            return@coroutineScope collector.emitAll(results)
        }
    }
}
