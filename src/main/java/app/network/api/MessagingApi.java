package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

/**
 * Unsubscribes a messaging token named in the request body.
 */
public interface MessagingApi {
   @mf.o_2("public/messaging/unsubscribeToken")
   Object unsubscribeToken(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation);
}
