package app.network.api;

import eu.obvano.data.model.LoginResponse;
import eu.obvano.data.model.Portal;
import eu.obvano.data.network.model.MwRequestBody;

/**
 * Login endpoints sit under "devices/", not "public/" like the other APIs.
 */
public interface LoginApi {
   @mf.o_2("devices/facebook/register")
   Object registerFacebookDevice(@mf.a_2 MwRequestBody body, wc.d_2<? super LoginResponse> continuation);

   /**
    * Credential login through the V2 endpoint.
    */
   @mf.o_2("devices/motv/apiLoginV2")
   Object apiLogin(@mf.a_2 MwRequestBody body, wc.d_2<? super LoginResponse> continuation);

   @mf.o_2("devices/motv/getPortal")
   Object getPortal(@mf.a_2 MwRequestBody body, wc.d_2<? super Portal> continuation);

   /**
    * Logs in by device MAC address in the request body.
    */
   @mf.o_2("devices/motv/apiLoginWithMac")
   Object apiLoginWithMac(@mf.a_2 MwRequestBody body, wc.d_2<? super LoginResponse> continuation);

   /**
    * Registers the device after the Google device-code flow; the Facebook variant follows the same
    * pattern.
    */
   @mf.o_2("devices/google/register")
   Object registerGoogleDevice(@mf.a_2 MwRequestBody body, wc.d_2<? super LoginResponse> continuation);
}
