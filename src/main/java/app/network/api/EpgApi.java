package app.network.api;

import eu.obvano.data.network.model.EventDto;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

/**
 * Fetches EPG events updated according to the posted request body.
 */
public interface EpgApi {
   @mf.o_2("public/epg/getUpdatedEvents")
   Object getUpdatedEvents(@mf.a_2 MwRequestBody body, wc.d_2<? super List<EventDto>> continuation);
}
