/*
 * Pushes provider-screen changes into the collector: first the action list with the link item,
 * then, after a one-second pause, the provider loaded on the repository's IO dispatcher. A failed
 * load is printed and sent to errorChannel.
 */
package app.viewmodels

import eu.obvano.data.model.Provider
import kotlinx.coroutines.withContext

suspend fun ProviderViewModel.mutate(
    collector: kotlinx.coroutines.flow.FlowCollector<ProviderViewModel.ProviderMutation>
) {
    if ("brandtvGooglePlayStore".equals("Multivendor", ignoreCase = true)) {
        val actionsWithLink = listOf(ProviderViewModel.getLinkItem())
        collector.emit(ProviderViewModel.ProviderMutation.SetActionsMutation(actionsWithLink))
        kotlinx.coroutines.delay(1000L)
        try {
            val result: Provider = withContext(providerRepository.ioDispatcher) {
                providerRepository.loadProvider()
            }
            collector.emit(ProviderViewModel.ProviderMutation.SetNewProviderMutation(result))
        } catch (e: Throwable) {
            e.printStackTrace()
            errorChannel.send(e)
            // Fall back to the actions held in the current state
            collector.emit(ProviderViewModel.ProviderMutation.SetActionsMutation(
                ArrayList((state() as ProviderViewModel.ProviderState).lastActions)
            ))
        }
    }
}
