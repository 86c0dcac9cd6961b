/*
 * Retrofit declarations for channel endpoints. Each method is a Kotlin suspend function seen from
 * Java, so it takes a Continuation and returns either the decoded result or the
 * coroutine-suspended marker.
 */
package app.network.api;

import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.ChannelDto;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;
import java.util.Map;

public interface ChannelApi {
   @retrofit2.http.POST("public/channel/getData")
   Object getData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super ChannelDto> continuation);

   /**
    * The path is relative, so it resolves against whatever base URL the Retrofit instance was
    * built with.
    */
   @retrofit2.http.POST("public/channel/getStreamUrlV3")
   Object getStreamUrl(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Stream> continuation);

   @retrofit2.http.POST("public/channel/getDvbRegionPairs")
   Object getDvbRegionPairs(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Map<String, String>> continuation);

   @retrofit2.http.POST("public/channel/getSubscribedAndLockedChannels")
   Object getSubscribedAndLockedChannels(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<ChannelDto>> continuation);

   /**
    * Takes no body parameter, so Retrofit sends this POST with an empty request body.
    */
   @retrofit2.http.POST("public/channel/getStartupChannel")
   Object getStartupChannel(kotlin.coroutines.Continuation<? super ChannelDto> continuation);
}
