/*
 * Retrofit endpoints that read and update device data and fetch the getWidevineProvisioning
 * string, each posting a request body.
 */
package app.network.api;

import eu.obvano.data.model.Device;
import eu.obvano.data.network.model.MwRequestBody;

public interface DeviceApi {
   @retrofit2.http.POST("public/device/getData")
   Object getDeviceData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Device> continuation);

   /**
    * Declared with Unit, so only success or failure matters; a non-2xx response makes the suspend
    * call throw.
    */
   @retrofit2.http.POST("public/device/update")
   Object updateDevice(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   @retrofit2.http.POST("public/device/getWidevineProvisioning")
   Object getWidevineProvisioning(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super String> continuation);
}
