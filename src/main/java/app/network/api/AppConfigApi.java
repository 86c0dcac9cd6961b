/*
 * Retrofit endpoint that fetches a Provider configuration, with the provider string substituted
 * into the URL path.
 */
package app.network.api;

import eu.obvano.data.model.Provider;

public interface AppConfigApi {
   @retrofit2.http.POST("app/config/{provider}")
   Object getConfigByProvider(@retrofit2.http.Path("provider") String provider, kotlin.coroutines.Continuation<? super Provider> continuation);
}
