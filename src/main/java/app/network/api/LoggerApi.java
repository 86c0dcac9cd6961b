package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

import java.io.IOException;

/**
 * Player logging calls; both declare IOException and return sc.i_2.
 */
public interface LoggerApi {
   @mf.o_2("public/logger/logMulticastBroadcastPlayer")
   Object logMulticastBroadcastPlayer(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation) throws IOException;

   /**
    * Unicast variant of the same logging request.
    */
   @mf.o_2("public/logger/logUnicastPlayer")
   Object logUnicastPlayer(@mf.a_2 MwRequestBody body, wc.d_2<? super sc.i_2> continuation) throws IOException;
}
