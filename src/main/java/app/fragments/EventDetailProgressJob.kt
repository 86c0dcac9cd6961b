/*
 * Shows or hides the fragment's progress bar from the view model state, and suspends for as long
 * as it collects.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun eventDetailProgressJob(fragment: EventDetailFragment) {
  // Equal consecutive flags are dropped, so visibility is written only when the flag changes.
  fragment.viewModel.state.map { state -> state.isProgressBarVisible }.distinctUntilChanged().collect { isProgressBarVisible ->
    fragment.binding.progressBar.visibility = if (isProgressBarVisible) View.VISIBLE else View.GONE
  }
}
