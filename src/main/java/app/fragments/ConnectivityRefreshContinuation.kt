/*
 * Reruns the connectivity diagnostic by sending RunDiagnostic to the diagnostics view model's
 * action channel.
 */
package app.fragments

import app.fragments.RunAgainPreferenceFragment as ConnectivityDiagnosticsFragment
import app.viewmodels.DiagnosticViewModel

internal suspend fun ConnectivityDiagnosticsFragment.refresh() {
        viewModel.value.actions.send(DiagnosticViewModel.Action.RunDiagnostic)
    }
