package app.network.api;

import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.model.MwRequestBody;
import eu.obvano.data.network.model.RecordingDto;

import java.util.List;

/**
 * Recording endpoints; all are POST.
 */
public interface RecordingApi {
   @mf.o_2("public/recording/getData")
   Object getRecordingData(@mf.a_2 MwRequestBody body, wc.d_2<? super RecordingDto> continuation);

   /**
    * Stream resolution uses the V3 endpoint, as for channels and VOD.
    */
   @mf.o_2("public/recording/getStreamUrlV3")
   Object getStreamUrl(@mf.a_2 MwRequestBody body, wc.d_2<? super Stream> continuation);

   /**
    * Adding returns the created recording; removing returns only sc.i_2.
    */
   @mf.o_2("public/recording/addRecording")
   Object addRecording(@mf.a_2 MwRequestBody body, wc.d_2<? super RecordingDto> continuation);

   /**
    * Lists recordings grouped as RecommendationRows; the call takes no body.
    */
   @mf.o_2("public/recording/getRecordingsByProfileV2")
   Object getRecordingsByProfile(wc.d_2<? super List<RecommendationRow>> continuation);

   @mf.o_2("public/recording/removeRecording")
   Object removeRecording(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);
}
