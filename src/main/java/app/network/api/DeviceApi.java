package app.network.api;

import eu.obvano.data.model.Device;
import eu.obvano.data.network.model.MwRequestBody;

/**
 * Device endpoints, each posting an MwRequestBody.
 */
public interface DeviceApi {
   @mf.o_2("public/device/getData")
   Object getDeviceData(@mf.a_2 MwRequestBody body, wc.d_2<? super Device> continuation);

   /**
    * Update returns sc.i_2 rather than data.
    */
   @mf.o_2("public/device/update")
   Object updateDevice(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);

   /**
    * Widevine provisioning data is returned as a raw String.
    */
   @mf.o_2("public/device/getWidevineProvisioning")
   Object getWidevineProvisioning(@mf.a_2 MwRequestBody body, wc.d_2<? super String> continuation);
}
