/*
 * Fetches a provider's configuration by name. findByName runs the lookup on the repository's IO
 * dispatcher.
 */
package app.repository

import eu.obvano.data.model.Provider

class ProviderNameLookup(
    private val repository: ProviderRepository,
    private val name: String
) {
    suspend fun findWithName(): Provider {
        return repository.providerService.getConfigByProvider(name)
    }

}

/** The provider configuration of the provider called [name]. */
suspend fun ProviderRepository.findByName(name: String): Provider =
    kotlinx.coroutines.withContext(ioDispatcher) { ProviderNameLookup(this@findByName, name).findWithName() }
