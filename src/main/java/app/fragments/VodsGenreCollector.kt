/*
 * Reads the genre id argument and emits one Refresh action for that genre.
 */
package app.fragments

import app.viewmodels.VodListViewModel
import eu.obvano.tv.fragments.VodsFragment

@Suppress("UNCHECKED_CAST")
class VodsGenreCollector(private val fragment: VodsFragment) {
    suspend fun collect() {
        val genreId = fragment.requireArguments().getLong("genre_id")
        // A missing genre_id reads as 0 from getLong, so 0 and negative ids both send
        // Refresh(null).
        fragment.requireViewModel.actions.emit(VodListViewModel.Action.Refresh(if (genreId > 0L) genreId else null))
    }
}
