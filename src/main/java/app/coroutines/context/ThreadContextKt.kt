/*
 * Saves and restores per-thread state for every ThreadContextElement in a coroutine context.
 * countThreadElements folds the context into 0, the lone element itself, or an Int count of two or
 * more. updateThreadContextState branches on that value, and its return value must be handed back
 * unchanged to restoreThreadContext, which undoes the changes.
 */
package app.coroutines.context

import coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
public val NO_ELEMENTS_MARKER: Symbol = Symbol("NO_THREAD_ELEMENTS")

private object FindElement : Function2<ThreadContextElement<*>?, Any, ThreadContextElement<*>?> {
        override fun invoke(acc: ThreadContextElement<*>?, elem: Any) = acc ?: elem as? ThreadContextElement<*>
    }

@Suppress("UNCHECKED_CAST")
public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The marker is returned when the count was 0, so there is nothing to undo.
    if (oldState === NO_ELEMENTS_MARKER) {
        return
    }
    if (oldState is ThreadState) {
        // Elements are restored in the reverse order of updating
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Single-element case: oldState is that element's own saved value, so the first
        // ThreadContextElement found in the context is the one to restore.
        val element = context.fold<ThreadContextElement<*>?>(null,
            FindElement
        ) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

/**
 * Trace: the fold starts at 0; the first element turns it into that element; the second sees a
 * non-Int, uses 1 and gives 2; a third gives 3.
 */
private val CountElements: (Any?, CoroutineContext.Element) -> Any? = { countAll, elem ->
    if (elem is ThreadContextElement<*>) {
        (countAll as? Int ?: 1).let { if (it == 0) elem else it + 1 }
    } else countAll
}

internal fun countThreadElements(context: CoroutineContext): Any {
    return context.fold<Any?>(0, CountElements)!!
}

/**
 * Updates the context of the current thread for the elements of [context].
 * The integer state is calculated using 'countThreadElements' above.
 */
@Suppress("UNCHECKED_CAST")
public fun updateThreadContextState(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means the count is computed here; callers may pass a count computed earlier.
    val state = oldState ?: countThreadElements(context)
    return when {
        state === 0 -> NO_ELEMENTS_MARKER
        state is Int -> context.fold(ThreadState(context, state), UpdateState)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

internal object UpdateState : Function2<ThreadState, Any, ThreadState> {
    override fun invoke(state: ThreadState, elem: Any): ThreadState {
        if (elem is ThreadContextElement<*>) {
            val oldValue = elem.updateThreadContext(state.context)
            // Each element takes the next index, so values and elements stay paired in fold order,
            // which restore walks backward.
            val index = state.index++
            state.values[index] = oldValue
            @Suppress("UNCHECKED_CAST")
            state.elements[index] = elem as ThreadContextElement<Any?>
        }
        return state
    }
}
