package app.collections

import app.util.addIfNotNull as addUnlessNull

/** Adds [element] unless it is null (the hover card's text parts). */
fun <T> MutableCollection<T>.addIfNotNull(element: T?) = addUnlessNull(element)
