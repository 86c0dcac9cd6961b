/*
 * Forwards only changes of the player error to VodPlayerErrorCollector, so an unchanged error
 * isn't handled again.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun VodPlayerFragment.bindErrors() {
    playerViewModel.state
            .map { it.error }
            .distinctUntilChanged()
            .collect(VodPlayerErrorCollector(this))
}
