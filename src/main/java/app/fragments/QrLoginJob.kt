/*
 * Toggles the QR login progress bar from the view model state, and suspends for as long as it
 * collects.
 */
package app.fragments

import androidx.core.view.isVisible
import app.fragments.LoginQrFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun qrLoginJob(fragment: LoginQrFragment) {
  // Only changes of the flag reach the view.
  fragment.viewModel.state.map { state -> state.isProgressBarVisible }.distinctUntilChanged().collect { isProgressBarVisible ->
    fragment.binding.progressBar.isVisible = isProgressBarVisible
  }
}
