/*
 * The lookup by MAC address runs on the repository's I/O dispatcher, and the provider list wraps
 * that single result. Clearing goes through the process-wide AppShared rather than the repository.
 */
package app.repository

import app.tvui.AppShared
import eu.obvano.data.model.Provider
import kotlinx.coroutines.withContext

// What the provider settings screen asks of ProviderRepository.

/** The provider this device's MAC address is registered with. */
suspend fun ProviderRepository.loadProvider(): Provider =
    withContext(ioDispatcher) { ProviderMacAddressLookup(this@loadProvider).findWithMacAddress() }

/** The providers offered for this device: the one registered for its MAC address. */
suspend fun ProviderRepository.getProviders(): List<Provider> = listOf(loadProvider())

/** Forgets the chosen provider, so the next start looks one up again. */
fun ProviderRepository.clearProviders() {
    // Null is also written to the provider store. Koin keeps its last provider binding, since
    // selectProvider only loads a module for a non-null provider.
    AppShared.shared.selectProvider(null)
}
