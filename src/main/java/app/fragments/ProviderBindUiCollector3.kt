/*
 * Shows each error from the provider view model's errors flow as a short toast, falling back to a
 * generic message when the error has no known text. collect keeps suspending while the errors flow
 * keeps emitting.
 */
package app.fragments

import android.widget.Toast
import app.errors.toErrorMessage
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

/**
 * Collector for the errors flow in ProviderFragment.bindUi; shows each error as a toast.
 */
class ProviderBindUiCollector3(private val fragment: ProviderFragment) {
    suspend fun collect() {
        ProviderFragment.getViewModel(fragment).errors.collect(ProviderErrorToast(fragment))
    }

    class ProviderErrorToast(private val fragment: ProviderFragment) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            Toast.makeText(
                fragment.requireContext(),
                value.toErrorMessage(fragment.requireContext()) ?: fragment.resources.getString(R.string.message_something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
