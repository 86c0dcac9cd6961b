package app.network.api;

import eu.obvano.data.model.Provider;
import eu.obvano.data.network.model.MwRequestBody;

/**
 * Looks up provider configuration by the MAC address in the body.
 */
public interface ProviderApi {
   @mf.o_2("public/provider/getConfigByMac")
   Object getConfigByMac(@mf.a_2 MwRequestBody body, wc.d_2<? super Provider> continuation);
}
