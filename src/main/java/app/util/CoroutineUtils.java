/*
 * Static helpers for Java callers. One rethrows the failure in a coroutine result through the
 * Kotlin runtime, and the other wraps one element in a list.
 */
package app.util;

import java.util.Collections;
import java.util.List;

/** Small coroutine and collection helpers called from decompiled Java lambdas. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Rethrows the failure carried by a coroutine resume value. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * The list is immutable, so add or remove on it throws UnsupportedOperationException.
     */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
