/*
 * Retrofit endpoint that posts a request body to getUpdatedEvents and resolves to a list of
 * EventDto objects.
 */
package app.network.api;

import eu.obvano.data.network.model.EventDto;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

public interface EpgApi {
   @retrofit2.http.POST("public/epg/getUpdatedEvents")
   Object getUpdatedEvents(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<EventDto>> continuation);
}
