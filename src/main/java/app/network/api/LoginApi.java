/*
 * Retrofit endpoints for signing a device in. apiLogin, apiLoginWithMac and the two register calls
 * all resolve to a LoginResponse, and getPortal resolves to a Portal; each posts a request body.
 */
package app.network.api;

import eu.obvano.data.model.LoginResponse;
import eu.obvano.data.model.Portal;
import eu.obvano.data.network.model.MwRequestBody;

public interface LoginApi {
   /**
    * These paths start with devices/ rather than the public/ prefix used by most interfaces in
    * this package.
    */
   @retrofit2.http.POST("devices/facebook/register")
   Object registerFacebookDevice(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LoginResponse> continuation);

   @retrofit2.http.POST("devices/motv/apiLoginV2")
   Object apiLogin(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LoginResponse> continuation);

   @retrofit2.http.POST("devices/motv/getPortal")
   Object getPortal(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Portal> continuation);

   @retrofit2.http.POST("devices/motv/apiLoginWithMac")
   Object apiLoginWithMac(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LoginResponse> continuation);

   @retrofit2.http.POST("devices/google/register")
   Object registerGoogleDevice(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LoginResponse> continuation);
}
