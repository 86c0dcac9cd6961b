/*
 * Retrofit endpoints for customer data and QR-code login. getCustomerData sends no body, while the
 * two QR calls post a request body.
 */
package app.network.api;

import eu.obvano.data.model.Customer;
import eu.obvano.data.model.QrCodeData;
import eu.obvano.data.network.model.MwRequestBody;

public interface CustomerApi {
   @retrofit2.http.POST("public/customer/getData")
   Object getCustomerData(kotlin.coroutines.Continuation<? super Customer> continuation);

   @retrofit2.http.POST("public/customer/getQRCodeData")
   Object getQrCodeData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super QrCodeData> continuation);

   /**
    * The response body is converted to a Long rather than a model object.
    */
   @retrofit2.http.POST("public/customer/requestLoginQRCode")
   Object requestLoginQrCode(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Long> continuation);
}
