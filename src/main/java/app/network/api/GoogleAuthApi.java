package app.network.api;

import eu.obvano.data.model.GoogleDeviceCode;
import eu.obvano.data.model.GoogleToken;

public interface GoogleAuthApi {
   /**
    * Exchanges a device code for a token; every field is form-encoded.
    */
   @mf.e_2
   @mf.o_2("token")
   Object getGoogleToken(@mf.c_2("client_id") String clientId, @mf.c_2("client_secret") String clientSecret, @mf.c_2("code") String code, @mf.c_2("grant_type") String grantType, wc.d_2<? super GoogleToken> continuation);

   /**
    * Starts the device flow and returns the device code for the user.
    */
   @mf.e_2
   @mf.o_2("device/code")
   Object requestGoogleDeviceCode(@mf.c_2("client_id") String clientId, @mf.c_2("scope") String scope, wc.d_2<? super GoogleDeviceCode> continuation);
}
