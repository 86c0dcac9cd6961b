/*
 * Validates the entered provider name and looks the provider up by it, emitting mutations. An
 * empty name only sends a FormValidationException on errorChannel and emits nothing; otherwise the
 * actions become the single link item while the lookup runs.
 */
package app.viewmodels

import app.viewmodels.ProviderViewModel.ProviderMutation
import eu.obvano.data.model.Provider
import eu.obvano.tv.utils.FormValidationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

internal suspend fun ProviderMutateContinuation(
  collector: FlowCollector<ProviderMutation>,
  viewModel: ProviderViewModel,
): Unit {
	val name: String = viewModel.state.providerName
	if(name.length == 0) {
		viewModel.errorChannel.send(FormValidationException(R.string.label_provider))
		return
	}
	collector.emit(ProviderMutation.SetActionsMutation(listOf(ProviderViewModel.linkItem)))
	delay(1000L)
	try {
		val provider: Provider = viewModel.providerRepository.findByName(name)
		collector.emit(ProviderMutation.SetNewProviderMutation(provider))
		// Returning here skips the header restore below, which runs only after a failed lookup.
		return
	} catch(err: Throwable) {
		err.printStackTrace()
		viewModel.errorChannel.send(err)
	}

	// Show the entered name on the header item again
	val actions = viewModel.state.actions.map { item ->
		if(item.id == ProviderViewModel.headerItem.id) {
			item.copy(subtitle = viewModel.state.providerName)
		} else {
			item
		}
	}
	collector.emit(ProviderMutation.SetActionsMutation(actions))
}
