package app.network.api;

import eu.obvano.data.model.Profile;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

/**
 * Profile endpoints; getProfiles sends no body.
 */
public interface ProfileApi {
   @mf.o_2("public/profile/getProfiles")
   Object getProfiles(wc.d_2<? super List<Profile>> continuation);

   /**
    * Subtitle and audio change calls report events and return sc.i_2.
    */
   @mf.o_2("public/profile/eventSubtitleChange")
   Object eventSubtitleChange(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);

   @mf.o_2("public/profile/eventAudioChange")
   Object eventAudioChange(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);
}
