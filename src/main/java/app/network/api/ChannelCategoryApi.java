/*
 * Retrofit endpoint that lists channel categories; it has no body parameter, so the POST goes out
 * with an empty body.
 */
package app.network.api;

import eu.obvano.data.network.model.ChannelCategoryDto;

import java.util.List;

public interface ChannelCategoryApi {
   @retrofit2.http.POST("public/channelCategory/getChannelCategories")
   Object getChannelCategories(kotlin.coroutines.Continuation<? super List<ChannelCategoryDto>> continuation);
}
