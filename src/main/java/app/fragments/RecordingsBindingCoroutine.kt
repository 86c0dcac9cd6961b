/*
 * Shows the no-recordings text while the fragment's state says so and removes it otherwise,
 * updating the view only when that flag changes.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.RecordingsFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun RecordingsBindingCoroutine(fragment: RecordingsFragment) {
    fragment.viewModel.state.map {
        it.isNoRecordingsTextViewVisible
    }.distinctUntilChanged().collect { visible ->
        fragment.viewBinding.textViewNoRecordings.visibility = if (visible) {
            View.VISIBLE
        } else {
            // GONE, unlike INVISIBLE, also frees the text's space in the layout.
            View.GONE
        }
    }
}
