/*
 * Retrofit calls for a device login that post form-encoded fields instead of a serialized body.
 * One call requests a device code for a scope, and the other checks the login status for a code.
 */
package app.network.api;

import eu.obvano.data.model.FacebookDeviceCode;
import eu.obvano.data.model.FacebookLoginStatus;

public interface FacebookAuthApi {
   @retrofit2.http.FormUrlEncoded
   @retrofit2.http.POST("device/login_status")
   Object getFacebookLoginStatus(@retrofit2.http.Field("access_token") String accessToken, @retrofit2.http.Field("code") String code, kotlin.coroutines.Continuation<? super FacebookLoginStatus> continuation);

   @retrofit2.http.FormUrlEncoded
   @retrofit2.http.POST("device/login")
   Object requestFacebookDeviceCode(@retrofit2.http.Field("access_token") String accessToken, @retrofit2.http.Field("scope") String scope, kotlin.coroutines.Continuation<? super FacebookDeviceCode> continuation);
}
