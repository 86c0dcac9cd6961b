/*
 * Retrofit endpoint that posts a request body to getImageByRating and resolves to a single string.
 */
package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

public interface EpgRatingApi {
   @retrofit2.http.POST("public/epgRating/getImageByRating")
   Object getImageByRating(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super String> continuation);
}
