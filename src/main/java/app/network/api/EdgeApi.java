/*
 * Retrofit endpoint that posts a request body and resolves to the list of Edge objects the server
 * returns.
 */
package app.network.api;

import eu.obvano.data.model.Edge;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

public interface EdgeApi {
   @retrofit2.http.POST("public/edge/getEdges")
   Object getEdges(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<Edge>> continuation);
}
