/*
 * Reads the view model's state flow, event flow and actions once, at construction, and holds them
 * as plain values.
 */
package app.fragments

import app.viewmodels.QrLoginViewModel
import kotlinx.coroutines.flow.StateFlow

/** The QR login view model as the QR screen's helpers read it: state flow, logged-in tokens, actions. */
class QrLoginModel(viewModel: QrLoginViewModel) {
    val state: StateFlow<QrLoginViewModel.State> = viewModel.stateFlow
    val token = viewModel.eventFlow
    val actions = viewModel.actions
}
