/*
 * Static entry points that let Java code apply kotlinx.coroutines flow operators, start a
 * collector and create an action channel. Each one-line function delegates to the library operator
 * with the same role.
 */
package app.flows

import app.viewmodels.ActionChannel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn

/** Flow operators called from Java (the view models' reactor pipeline). */
@OptIn(ExperimentalCoroutinesApi::class)
object FlowBuilders {
    /** Maps each value to a flow and passes on its items in order: each flow runs to its end before the next starts. */
    @JvmStatic
    fun <T, R> flatMap(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.flatMapConcat(transform)

    /**
     * Drops a value only when it equals the one just before it, so 1, 1, 2, 1 passes on 1, 2, 1.
     */
    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** The recording player's watermark: each new value once. */
    @JvmStatic
    fun <T> wrap(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /**
     * Skips the first count values; 0 passes everything, and a negative count throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun <T> drop(flow: Flow<T>, count: Int): Flow<T> = flow.drop(count)

    /**
     * Moves the upstream's work onto dispatcher while the collector keeps its own context.
     */
    @JvmStatic
    fun <T> flowOn(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    /** Collects [upstream] into [state] in [scope] from now on. */
    @JvmStatic
    fun <T> launchSharing(scope: CoroutineScope, context: CoroutineContext, upstream: Flow<T>, state: MutableStateFlow<T>): Job =
        scope.launch(context, CoroutineStart.UNDISPATCHED) { upstream.collect { state.value = it } }

    /** A buffered action channel; [capacity] as Channel(): -2 is the buffered default. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <E> newChannel(capacity: Int, overflow: BufferOverflow?, onUndelivered: ((E) -> Unit)?, mask: Int): ActionChannel<E> =
        ActionChannel(capacity)
}
