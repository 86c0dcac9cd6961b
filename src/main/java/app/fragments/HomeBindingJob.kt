package app.fragments

import errors.getMessage
import eu.obvano.tv.fragments.HomeFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

private class HomeBindingJob(
        private val fragment: HomeFragment
) {
    /**
     * Runs until cancelled and mirrors the current state's error into textError.
     */
    suspend operator fun invoke() {
        fragment.viewModel.state
                .map { state -> state.error }
                .distinctUntilChanged() // only update UI if the error changes
                .collect { error -> if (error == null) {
                    // A null error clears the text, so a stale message does not stay on screen
                    // after the error goes away.
                    fragment.binding.textError.text = null
                } else {
                    // Try to process the error, if it is common
                    fragment.binding.textError.text = error.getMessage(fragment.requireContext())
                            // Show generic message in case the error could not be processed
                            ?: fragment.resources.getString(R.string.message_something_went_wrong)
                }
            }
    }
}
