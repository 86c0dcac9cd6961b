package app.fragments

import kotlinx.coroutines.flow.map

internal class VodPlayerPlaceholderCollector(val fragment: VodPlayerFragment) {

    suspend fun collect() {
        // Every emitted placeholder, null included, is passed to the locked-asset view and logged.
        i3.d_2.g(fragment.playerViewModel.state.map { it.lockedAssetPlaceholder }).collect { placeholder ->
            nf.a_2.a.a("lockedAssetPlaceholder: %s", placeholder)
            fragment.playbackFragment.lockedAssetPlaceholderView.apply {
                setPlaceholder(placeholder)
            }
        }
    }
}
