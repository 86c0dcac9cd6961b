/*
 * Retrofit endpoints for profiles. getProfiles lists them with an empty request body, and two
 * event calls report subtitle and audio changes, resolving to Unit, so callers learn only success
 * or failure.
 */
package app.network.api;

import eu.obvano.data.model.Profile;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

public interface ProfileApi {
   @retrofit2.http.POST("public/profile/getProfiles")
   Object getProfiles(kotlin.coroutines.Continuation<? super List<Profile>> continuation);

   @retrofit2.http.POST("public/profile/eventSubtitleChange")
   Object eventSubtitleChange(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   @retrofit2.http.POST("public/profile/eventAudioChange")
   Object eventAudioChange(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
