package app.network.api;

import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;
import eu.obvano.data.network.model.VodDto;

import java.util.List;

/**
 * VOD endpoints; all post an MwRequestBody.
 */
public interface VodApi {
   @mf.o_2("public/vod/getData")
   Object getVodData(@mf.a_2 MwRequestBody body, wc.d_2<? super VodDto> continuation);

   /**
    * Stream resolution uses the V3 endpoint, like channels and recordings.
    */
   @mf.o_2("public/vod/getStreamUrlV3")
   Object getStreamUrl(@mf.a_2 MwRequestBody body, wc.d_2<? super Stream> continuation);

   /**
    * Rows for the VOD homepage; getVodHomepageRow fetches a single row for the request.
    */
   @mf.o_2("public/vod/getVodHomepageRows")
   Object getVodHomepageRows(@mf.a_2 MwRequestBody body, wc.d_2<? super List<RecommendationRow>> continuation);

   @mf.o_2("public/vod/getVodHomepageRow")
   Object getVodHomepageRow(@mf.a_2 MwRequestBody body, wc.d_2<? super RecommendationRow> continuation);
}
