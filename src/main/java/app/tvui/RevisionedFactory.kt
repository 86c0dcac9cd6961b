package app.tvui

/** Kotlin callers name the arguments (`Revisioned(value = x)`), which a Java constructor does not take. */
fun <T> Revisioned(value: T, revision: Int = 1): Revisioned<T> = Revisioned(revision, value)
