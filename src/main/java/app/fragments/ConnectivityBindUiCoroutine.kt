/*
 * Rebuilds the diagnostic preference screen from the view model's preference models whenever their
 * revision changes. Each model becomes a plain Preference, and literal text takes precedence over
 * a resource id for both summary and title.
 */
package app.fragments

import androidx.preference.Preference
import app.viewmodels.DiagnosticViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

internal suspend fun RunAgainPreferenceFragment.bindConnectivityUi() {
    (viewModel.value as DiagnosticViewModel).stateFlow
        .map { it.preferenceModels }
        .distinctUntilChangedBy { it.revision }
        .collect {
            val screen = preferenceScreen
            // Clearing first stops earlier rows from piling up, and the rows are then added again
            // in model order.
            screen.removeAll()
            for (model in it.value) {
                val preference = Preference(requireContext())
                preference.key = model.key
                if (model.iconResId != null) {
                    preference.setIcon(model.iconResId)
                }
                preference.isSelectable = model.isSelectable
                if (model.summary != null) {
                    preference.summary = model.summary
                } else if (model.summaryResId != null) {
                    preference.summary = getString(model.summaryResId)
                }
                if (model.title != null) {
                    preference.title = model.title
                } else if (model.titleResId != null) {
                    preference.setTitle(model.titleResId)
                }
                screen.addPreference(preference)
            }
        }
}
