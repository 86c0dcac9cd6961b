package app.util

import app.tvui.Revisioned

/** [nextRevision] under the name the in-player view models use. */
infix fun <T> Revisioned<T>.withNextRevision(value: T): Revisioned<T> = nextRevision(value)

/** The revisioned value under the name the recording player reads. */
val <T> Revisioned<T>.list: T
    get() = value

/** The VOD player's view model takes its rows' next revision under this name. */
fun <T> Revisioned<T>.bumpRevision(value: T): Revisioned<T> = nextRevision(value)
