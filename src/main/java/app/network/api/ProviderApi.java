/*
 * Retrofit endpoint that posts a request body to getConfigByMac and resolves to a Provider
 * configuration.
 */
package app.network.api;

import eu.obvano.data.model.Provider;
import eu.obvano.data.network.model.MwRequestBody;

public interface ProviderApi {
   @retrofit2.http.POST("public/provider/getConfigByMac")
   Object getConfigByMac(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Provider> continuation);
}
