package app.network.api;

import eu.obvano.data.model.CategoryWithRecommendations;
import eu.obvano.data.model.MyListItem;
import eu.obvano.data.model.Recommendation;
import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

/**
 * Recommendation engine endpoints; all are POST, most with an MwRequestBody.
 */
public interface RecommendationApi {
   /**
    * Adding and removing my-list items return sc.i_2, so callers refetch the list to see the
    * change.
    */
   @mf.o_2("public/recommendationEngine/addToMyList")
   Object addToMyList(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);

   /**
    * Preview URL comes back as a Stream, the same type the getStreamUrl endpoints return.
    */
   @mf.o_2("public/recommendationEngine/getPreviewUrl")
   Object getPreviewUrl(@mf.a_2 MwRequestBody body, wc.d_2<? super Stream> continuation);

   @mf.o_2("public/recommendationEngine/removeFromMyList")
   Object removeFromMyList(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);

   /**
    * Event, search and homepage endpoints all return RecommendationRow lists for row-based
    * screens.
    */
   @mf.o_2("public/recommendationEngine/getEventRecommendationRows")
   Object getEventRecommendationRows(@mf.a_2 MwRequestBody body, wc.d_2<? super List<RecommendationRow>> continuation);

   /**
    * Returns items to play next after the current one.
    */
   @mf.o_2("public/recommendationEngine/getNextPlaybackItems")
   Object getNextPlaybackItems(@mf.a_2 MwRequestBody body, wc.d_2<? super List<Recommendation>> continuation);

   @mf.o_2("public/recommendationEngine/getCategory")
   Object getCategory(@mf.a_2 MwRequestBody body, wc.d_2<? super CategoryWithRecommendations> continuation);

   @mf.o_2("public/recommendationEngine/search")
   Object search(@mf.a_2 MwRequestBody body, wc.d_2<? super List<RecommendationRow>> continuation);

   /**
    * V2 homepage takes no body; single rows come from getHomepageRowV2.
    */
   @mf.o_2("public/recommendationEngine/getHomepageV2")
   Object getHomepageV2(wc.d_2<? super List<RecommendationRow>> continuation);

   @mf.o_2("public/recommendationEngine/getHomepageRowV2")
   Object getHomepageRowV2(@mf.a_2 MwRequestBody body, wc.d_2<? super RecommendationRow> continuation);

   /**
    * Homepage rows without a request body.
    */
   @mf.o_2("public/recommendationEngine/getAtvHomepageRows")
   Object getAtvHomepageRows(wc.d_2<? super List<RecommendationRow>> continuation);

   /**
    * Fetches the my-list items without a request body.
    */
   @mf.o_2("public/recommendationEngine/getMyList")
   Object getMyList(wc.d_2<? super List<MyListItem>> continuation);
}
