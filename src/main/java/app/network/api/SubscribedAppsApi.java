package app.network.api;

import java.util.List;

/**
 * Returns the list of subscribed app identifiers; the call takes no request body.
 */
public interface SubscribedAppsApi {
   @mf.o_2("public/app/getSubscribedApps")
   Object getSubscribedApps(wc.d_2<? super List<String>> continuation);
}
