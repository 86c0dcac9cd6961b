package app.repository

import eu.obvano.data.model.Provider

class ProviderNameLookup(
    private val repository: ProviderRepository,
    private val name: String
) {
    /**
     * Returns the provider configuration for the name given at construction; errors from the
     * service pass through unchanged.
     */
    suspend fun findWithName(): Provider {
        return repository.providerService.getConfigByProvider(name)
    }

}
