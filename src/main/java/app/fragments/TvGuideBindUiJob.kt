/*
 * Toasts each error the TV guide view model emits, using the screen-level message table with a
 * generic fallback, until the collecting coroutine ends.
 */
package app.fragments

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R
import app.errors.ScreenErrorMessages as ErrorMessages

object TvGuideBindUiJob {
    /**
     * Bind view model actions/flows to ui in a coroutine.
     */
    suspend fun TvGuideFragment.bindUi() {
        viewModel.errorFlow.collect(ErrorToaster(fragment = this))
    }

    private class ErrorToaster(private val fragment: TvGuideFragment) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // requireContext throws if the fragment is detached when an error arrives.
            val errorMessage = ErrorMessages.messageFor(value, fragment.requireContext()) ?: fragment.resources.getString(R.string.message_something_went_wrong)
            Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
