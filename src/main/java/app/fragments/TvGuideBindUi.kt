/*
 * Mirrors the TV guide state's error into the fragment's error text view, collecting the mapped
 * error flow after passing it through FlowBuilders.wrap.
 */
package app.fragments

import app.errors.ScreenErrorMessages as ErrorMessages
import app.flows.FlowBuilders
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

class TvGuideBindUi(private val fragment: TvGuideFragment) {

    suspend fun bindUi() {
        FlowBuilders.wrap(TvGuideFragment.getViewModel(fragment).stateFlow.map { it.error }).collect(TvGuideErrorCollector(fragment))
    }

    /**
     * Takes a nullable Throwable because a state with no error maps to null.
     */
    private class TvGuideErrorCollector(private val fragment: TvGuideFragment) : FlowCollector<Throwable?> {
        override suspend fun emit(tvGuideError: Throwable?) {
            // No error clears the text; an error without a readable message gets a generic one.
            fragment.binding.errorText.text = tvGuideError?.let {
                // requireContext throws if the fragment is detached, so this must only run while
                // the fragment is attached.
                ErrorMessages.toMessage(it, fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
        }
    }
}
