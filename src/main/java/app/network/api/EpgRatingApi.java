package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

/**
 * Returns an image reference for a rating as a String.
 */
public interface EpgRatingApi {
   @mf.o_2("public/epgRating/getImageByRating")
   Object getImageByRating(@mf.a_2 MwRequestBody body, wc.d_2<? super String> continuation);
}
