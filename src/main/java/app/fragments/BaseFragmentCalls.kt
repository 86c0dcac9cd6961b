/*
 * Kotlin entry points for two BaseFragment calls that need default arguments. One wires a rows
 * fragment's item clicks to RecommendationHost; the other logs a content selection with the id as
 * text.
 */
@file:JvmName("BaseFragmentCalls")

package app.fragments

import androidx.leanback.app.RowsSupportFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.AnalyticsEvent
import app.model.ProgramImage
import eu.obvano.data.model.RecommendationType

/**
 * The calls Kotlin screens make on [BaseFragment] with default arguments, which its Java form holds
 * only as `$default` statics: a rows fragment's clicks open recommendations through
 * [RecommendationHost], and a selected content is logged.
 */
fun BaseFragment.attachNavigation(
    fragment: RowsSupportFragment,
    isTransparent: Boolean = false,
    hostProvider: () -> NavController? = { NavHostFragment.findNavController(this) },
) {
    // Replaces any listener already set on the rows fragment. The host provider is handed over as
    // a function, not as a resolved NavController.
    fragment.onItemViewClickedListener = RecommendationHost(isTransparent, hostProvider, this)
}

/**
 * The id is passed on as its decimal text, so 42L becomes "42". An omitted searchTerm or rowType
 * goes through as null.
 */
fun BaseFragment.selectContent(
    contentType: RecommendationType,
    id: Long,
    selectionType: AnalyticsEvent,
    searchTerm: String? = null,
    rowType: ProgramImage? = null,
) = trackContentSelection(contentType, id.toString(), selectionType, searchTerm, rowType)
