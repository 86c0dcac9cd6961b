package app.fragments

import app.fragments.LoginQrFragment as QrLoginFragment
import app.viewmodels.QrLoginViewModel as LoginQrViewModel

/**
 * Suspend body for [QrLoginFragment]'s `bindUi`.
 *
 * Sends [LoginQrViewModel.Action.Start] once to the view model's action channel.
 */
internal class QrLoginBindSuspend(
    private val fragment: QrLoginFragment,
) {
    suspend fun run() {
        // Sent once per run; calling run again sends Start again, and send suspends while the
        // channel is full.
        viewModel(fragment).actions.send(LoginQrViewModel.Action.Start)
    }
}

private fun viewModel(fragment: QrLoginFragment) = fragment.viewModel
