package app.util

import app.tvui.Revisioned

/** [value] at the revision after this one, so observers see a change even when it is equal. */
infix fun <T> Revisioned<T>.nextRevision(value: T): Revisioned<T> = Revisioned(revision + 1, value)

/** Same as [Revisioned.nextRevision], with the old holder passed first. */
@JvmName("nextRevisionOf")
fun <T> nextRevision(previous: Revisioned<T>, value: T): Revisioned<T> = previous.nextRevision(value)

/** Same as [nextRevision]. */
fun <T> Revisioned<T>.withValue(value: T): Revisioned<T> = nextRevision(value)

/** Same as [nextRevision]. */
fun <T> Revisioned<T>.next(value: T): Revisioned<T> = nextRevision(value)

/** Same as [nextRevision]. */
fun <T> Revisioned<T>.increment(value: T): Revisioned<T> = nextRevision(value)

/** Same as [nextRevision]. */
fun <T> Revisioned<T>.map(value: T): Revisioned<T> = nextRevision(value)
