/*
 * Retrofit endpoint that posts a request body to unsubscribeToken and resolves to Unit on success.
 */
package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

public interface MessagingApi {
   @retrofit2.http.POST("public/messaging/unsubscribeToken")
   Object unsubscribeToken(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
