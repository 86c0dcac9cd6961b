package app.network.api;

import eu.obvano.data.model.Customer;
import eu.obvano.data.model.QrCodeData;
import eu.obvano.data.network.model.MwRequestBody;

/**
 * Customer endpoints; getCustomerData sends no body.
 */
public interface CustomerApi {
   @mf.o_2("public/customer/getData")
   Object getCustomerData(wc.d_2<? super Customer> continuation);

   @mf.o_2("public/customer/getQRCodeData")
   Object getQrCodeData(@mf.a_2 MwRequestBody body, wc.d_2<? super QrCodeData> continuation);

   /**
    * Requests a login QR code and returns its numeric result as a Long.
    */
   @mf.o_2("public/customer/requestLoginQRCode")
   Object requestLoginQrCode(@mf.a_2 MwRequestBody body, wc.d_2<? super Long> continuation);
}
