/*
 * Loads the rows for the apps screen as mutations: a reset first, then either the non-empty rows
 * or the caught error.
 */
package app.viewmodels

import app.viewmodels.AppsViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AppsMutateContinuation(
  collector: FlowCollector<Mutation>,
  viewModel: AppsViewModel,
): Unit {
	// Emitted before loading, so a reset always precedes either SetRows or SetError.
	collector.emit(Mutation.ResetMutation)

	try {
		val rows = if(viewModel.forceRefresh)
			viewModel.appRepository.loadAppsAndGames()
		else viewModel.appRepository.loadSections()

		// Rows without any items are not shown
		collector.emit(Mutation.SetRows(rows.filter { it.items.isNotEmpty() }))
	} catch(err: Throwable) {
		err.printStackTrace()
		collector.emit(Mutation.SetError(err))
	}
}
