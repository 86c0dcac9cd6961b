/*
 * Retrofit endpoints for recommendation content: my-list edits, previews, homepage and event rows,
 * next playback items, categories and search. The list calls resolve to RecommendationRow,
 * Recommendation or MyListItem lists. addToMyList and removeFromMyList resolve to Unit, and
 * getPreviewUrl resolves to a Stream, like the getStreamUrlV3 calls in other interfaces.
 */
package app.network.api;

import eu.obvano.data.model.CategoryWithRecommendations;
import eu.obvano.data.model.MyListItem;
import eu.obvano.data.model.Recommendation;
import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

public interface RecommendationApi {
   /**
    * Returns no data, so this call does not report the resulting list contents back.
    */
   @retrofit2.http.POST("public/recommendationEngine/addToMyList")
   Object addToMyList(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getPreviewUrl")
   Object getPreviewUrl(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Stream> continuation);

   @retrofit2.http.POST("public/recommendationEngine/removeFromMyList")
   Object removeFromMyList(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getEventRecommendationRows")
   Object getEventRecommendationRows(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getNextPlaybackItems")
   Object getNextPlaybackItems(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<Recommendation>> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getCategory")
   Object getCategory(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super CategoryWithRecommendations> continuation);

   /**
    * Search resolves to rows rather than a flat list, the same shape as the homepage calls.
    */
   @retrofit2.http.POST("public/recommendationEngine/search")
   Object search(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   /**
    * Takes no body parameter, so Retrofit posts an empty request body; getAtvHomepageRows and
    * getMyList do the same.
    */
   @retrofit2.http.POST("public/recommendationEngine/getHomepageV2")
   Object getHomepageV2(kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   /**
    * Resolves to a single RecommendationRow, whereas getHomepageV2 resolves to a list of rows.
    */
   @retrofit2.http.POST("public/recommendationEngine/getHomepageRowV2")
   Object getHomepageRowV2(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super RecommendationRow> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getAtvHomepageRows")
   Object getAtvHomepageRows(kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   @retrofit2.http.POST("public/recommendationEngine/getMyList")
   Object getMyList(kotlin.coroutines.Continuation<? super List<MyListItem>> continuation);
}
