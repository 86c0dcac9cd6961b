/*
 * Looks up a provider configuration by the repository's MAC key through the provider store. A
 * failed lookup is reported with the MAC address that was queried.
 */
package app.repository

import eu.obvano.data.model.Provider
import eu.obvano.data.network.exceptions.MwException
import eu.obvano.data.network.model.MwRequestBody
import eu.obvano.data.repositories.exceptions.NoMacAddressException

class ProviderMacAddressLookup(
    private val repository: ProviderRepository,
) {

    suspend fun findWithMacAddress() : Provider {

        // A missing key fails with NoMacAddressException before any request is made. A missing
        // store fails with IllegalStateException from error().
        val mac = repository.key ?: throw NoMacAddressException()
        val service = repository.providerStore ?: error("MwProviderService is null")

        return try {
            service.getConfigByMac(
                MwRequestBody(hashMapOf<String, Any>().apply {
                    put("mac", mac)
                })
            )
        }
        catch (e : MwException.UnknownMac) {
            // Rethrown with the MAC address that was looked up
            throw MwException.UnknownMac(mac)
        }
    }

}
