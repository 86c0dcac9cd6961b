package app.util

import app.tvui.Revisioned

/** [nextRevision] under the name the in-player view models use. */
infix fun <T> Revisioned<T>.withNextRevision(value: T): Revisioned<T> = nextRevision(value)
