package app.fragments

import eu.obvano.tv.fragments.ProfileSelectionFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import mg.izytv.izytv.R
import app.errors.ScreenErrorMessages as ErrorMessages

private fun ProfileSelectionFragment.bindUi() = (viewModel.state mapStates { state -> state.error }).distinctUntilChanged() collectIn viewLifecycle { error ->
    binding.textViewError.text = error?.let { error -> ErrorMessages.getLocalizedMessage(error, requireContext()) ?: resources.getString(R.string.message_something_went_wrong) }
}
