package app.network.api;

import eu.obvano.data.model.FacebookDeviceCode;
import eu.obvano.data.model.FacebookLoginStatus;

/**
 * Device-flow login endpoints; the request is sent form-encoded, not as JSON.
 */
public interface FacebookAuthApi {
   /**
    * The access_token and code fields travel as form fields.
    */
   @mf.e_2
   @mf.o_2("device/login_status")
   Object getFacebookLoginStatus(@mf.c_2("access_token") String accessToken, @mf.c_2("code") String code, wc.d_2<? super FacebookLoginStatus> continuation);

   @mf.e_2
   @mf.o_2("device/login")
   Object requestFacebookDeviceCode(@mf.c_2("access_token") String accessToken, @mf.c_2("scope") String scope, wc.d_2<? super FacebookDeviceCode> continuation);
}
