/*
 * A static Java entry point to addIfNotNull, so a null element is never added.
 */
package app.util

/** The list call of the recording details header: [add] skips a null element ([addIfNotNull]). */
object ListHelper {
    @JvmStatic
    fun <T> add(list: MutableCollection<T>, element: T?) = list.addIfNotNull(element)
}
