/*
 * Retrofit endpoints for vod items: item data, stream lookup, and homepage rows, fetched either as
 * a full list or one row at a time. Each call posts a request body.
 */
package app.network.api;

import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;
import eu.obvano.data.network.model.VodDto;

import java.util.List;

public interface VodApi {
   @retrofit2.http.POST("public/vod/getData")
   Object getVodData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super VodDto> continuation);

   @retrofit2.http.POST("public/vod/getStreamUrlV3")
   Object getStreamUrl(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Stream> continuation);

   @retrofit2.http.POST("public/vod/getVodHomepageRows")
   Object getVodHomepageRows(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   /**
    * Resolves to one RecommendationRow, while getVodHomepageRows resolves to the list.
    */
   @retrofit2.http.POST("public/vod/getVodHomepageRow")
   Object getVodHomepageRow(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super RecommendationRow> continuation);
}
