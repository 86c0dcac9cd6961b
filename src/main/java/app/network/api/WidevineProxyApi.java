package app.network.api;

import eu.obvano.data.model.WidevineProxyBody;
import eu.obvano.data.model.WidevineProxyResponse;

public interface WidevineProxyApi {
   /**
    * "." posts to the base URL itself, so the proxy address comes from the client's base URL.
    */
   @mf.o_2(".")
   Object proxyWidevineRequest(@mf.a_2 WidevineProxyBody body, wc.d_2<? super WidevineProxyResponse> continuation);
}
