/*
 * Retrofit endpoints for recordings: fetching one, getting its stream, adding, removing, and
 * listing recordings per profile. addRecording resolves to the resulting RecordingDto, and
 * removeRecording resolves to Unit.
 */
package app.network.api;

import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;
import eu.obvano.data.network.model.RecordingDto;

import java.util.List;

public interface RecordingApi {
   @retrofit2.http.POST("public/recording/getData")
   Object getRecordingData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super RecordingDto> continuation);

   /**
    * Uses the same getStreamUrlV3 path shape and Stream result as the channel and vod interfaces.
    */
   @retrofit2.http.POST("public/recording/getStreamUrlV3")
   Object getStreamUrl(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Stream> continuation);

   @retrofit2.http.POST("public/recording/addRecording")
   Object addRecording(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super RecordingDto> continuation);

   /**
    * Takes no body, so Retrofit posts an empty one; the result is grouped into RecommendationRow
    * objects, not RecordingDto.
    */
   @retrofit2.http.POST("public/recording/getRecordingsByProfileV2")
   Object getRecordingsByProfile(kotlin.coroutines.Continuation<? super List<RecommendationRow>> continuation);

   @retrofit2.http.POST("public/recording/removeRecording")
   Object removeRecording(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
