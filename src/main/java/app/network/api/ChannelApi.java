package app.network.api;

import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.ChannelDto;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;
import java.util.Map;

/**
 * Channel endpoints; all are POST requests and most send an MwRequestBody as JSON.
 */
public interface ChannelApi {
   @mf.o_2("public/channel/getData")
   Object getData(@mf.a_2 MwRequestBody body, wc.d_2<? super ChannelDto> continuation);

   /**
    * Resolves a playable stream for a channel through the V3 endpoint.
    */
   @mf.o_2("public/channel/getStreamUrlV3")
   Object getStreamUrl(@mf.a_2 MwRequestBody body, wc.d_2<? super Stream> continuation);

   /**
    * Returns DVB region pairs as a string-to-string map.
    */
   @mf.o_2("public/channel/getDvbRegionPairs")
   Object getDvbRegionPairs(@mf.a_2 MwRequestBody body, wc.d_2<? super Map<String, String>> continuation);

   @mf.o_2("public/channel/getSubscribedAndLockedChannels")
   Object getSubscribedAndLockedChannels(@mf.a_2 MwRequestBody body, wc.d_2<? super List<ChannelDto>> continuation);

   /**
    * Startup channel needs no body, unlike the other channel calls.
    */
   @mf.o_2("public/channel/getStartupChannel")
   Object getStartupChannel(wc.d_2<? super ChannelDto> continuation);
}
