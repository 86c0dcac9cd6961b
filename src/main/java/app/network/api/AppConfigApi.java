package app.network.api;

import eu.obvano.data.model.Provider;

/**
 * The provider value is inserted into the URL path, not sent in a body.
 */
public interface AppConfigApi {
   @mf.o_2("app/config/{provider}")
   Object getConfigByProvider(@mf.s_2("provider") String provider, wc.d_2<? super Provider> continuation);
}
