/*
 * Passes only changes of the no-data flag to VodsNoDataCollector, so visibility is set once per
 * change.
 */
package app.fragments

import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun VodsFragment.bindNoData() {
	requireViewModel().state
			.map { it.isNoDataVisible }
			.distinctUntilChanged()
			.collect(VodsNoDataCollector(this))
}
