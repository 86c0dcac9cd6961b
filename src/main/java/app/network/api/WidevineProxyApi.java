/*
 * Retrofit endpoint whose path "." resolves to the base URL itself; it posts a WidevineProxyBody
 * and decodes a WidevineProxyResponse.
 */
package app.network.api;

import eu.obvano.data.model.WidevineProxyBody;
import eu.obvano.data.model.WidevineProxyResponse;

public interface WidevineProxyApi {
   @retrofit2.http.POST(".")
   Object proxyWidevineRequest(@retrofit2.http.Body WidevineProxyBody body, kotlin.coroutines.Continuation<? super WidevineProxyResponse> continuation);
}
