/*
 * Retrofit endpoint that posts an empty body and resolves to a list of strings.
 */
package app.network.api;

import java.util.List;

public interface SubscribedAppsApi {
   @retrofit2.http.POST("public/app/getSubscribedApps")
   Object getSubscribedApps(kotlin.coroutines.Continuation<? super List<String>> continuation);
}
