/*
 * Retrofit calls for a device-code login, posted as form-encoded fields. requestGoogleDeviceCode
 * asks for a code for a scope, and getGoogleToken exchanges a code, client credentials and a grant
 * type for a token.
 */
package app.network.api;

import eu.obvano.data.model.GoogleDeviceCode;
import eu.obvano.data.model.GoogleToken;

public interface GoogleAuthApi {
   @retrofit2.http.FormUrlEncoded
   @retrofit2.http.POST("token")
   Object getGoogleToken(@retrofit2.http.Field("client_id") String clientId, @retrofit2.http.Field("client_secret") String clientSecret, @retrofit2.http.Field("code") String code, @retrofit2.http.Field("grant_type") String grantType, kotlin.coroutines.Continuation<? super GoogleToken> continuation);

   @retrofit2.http.FormUrlEncoded
   @retrofit2.http.POST("device/code")
   Object requestGoogleDeviceCode(@retrofit2.http.Field("client_id") String clientId, @retrofit2.http.Field("scope") String scope, kotlin.coroutines.Continuation<? super GoogleDeviceCode> continuation);
}
