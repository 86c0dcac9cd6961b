/*
 * Forwards to put, so the entry becomes the most recently used and may evict the oldest. The
 * previous value that put returns is discarded.
 */
package app.repository

import androidx.collection.LruCache

/** `cache[key] = value` for the repositories' LRU caches. */
internal operator fun <K : Any, V : Any> LruCache<K, V>.set(key: K, value: V) {
    put(key, value)
}
