/*
 * Keeps the error text view in step with the view model's error state, and shows a generic message
 * when ErrorMessages returns null.
 */
package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

class ChannelsBindingCoroutine(
    private val fragment: ChannelsFragment,
) {
    suspend fun invoke() {
        fragment.viewModel.state
            .map { it.error }
            .distinctUntilChanged()
            .collect { e ->
                // No error clears the message
                fragment.binding.textViewError.text = e?.let {
                    ErrorMessages.getMessage(
                        throwable = it,
                        context = fragment.requireContext(),
                    ) ?: fragment.resources.getString(R.string.message_something_went_wrong)
                }
            }
    }
}
