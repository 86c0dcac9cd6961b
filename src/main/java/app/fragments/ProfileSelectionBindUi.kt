/*
 * Binds the profile screen's error text to the view model's state by mapping each state to its
 * error, dropping repeats and writing each new value to the view.
 */
package app.fragments

import eu.obvano.tv.fragments.ProfileSelectionFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import app.errors.ScreenErrorMessages as ErrorMessages

/**
 * A null error clears the text; an error with no localized message shows the generic fallback
 * string.
 */
private fun ProfileSelectionFragment.bindUi() = (viewModel.state mapStates { state -> state.error }).distinctUntilChanged() collectIn viewLifecycle { error ->
    binding.textViewError.text = error?.let { error -> ErrorMessages.getLocalizedMessage(error, requireContext()) ?: resources.getString(R.string.message_something_went_wrong) }
}

// login: the screen starts this binding by the file's name; the infix helpers it is written with.
internal fun ProfileSelectionBindUi(fragment: ProfileSelectionFragment) = fragment.bindUi()

private infix fun <T, R> kotlinx.coroutines.flow.Flow<T>.mapStates(transform: suspend (T) -> R) = map(transform)

private class ViewLifecycleCollector<T>(val owner: androidx.lifecycle.LifecycleOwner, val action: suspend (T) -> Unit)

private fun <T> ProfileSelectionFragment.viewLifecycle(action: suspend (T) -> Unit) = ViewLifecycleCollector(viewLifecycleOwner, action)

/**
 * launchWhenStarted pauses collection while the view is below STARTED, and the view's lifecycle
 * scope cancels it when the view is destroyed.
 */
private infix fun <T> kotlinx.coroutines.flow.Flow<T>.collectIn(collector: ViewLifecycleCollector<T>) =
    collector.owner.lifecycleScope.launchWhenStarted { collect { collector.action(it) } }
