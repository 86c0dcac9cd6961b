/*
 * Retrofit endpoints that post player log records; both resolve to Unit.
 */
package app.network.api;

import eu.obvano.data.network.model.MwRequestBody;

import java.io.IOException;

public interface LoggerApi {
   /**
    * IOException is a checked exception, so Java callers must catch or declare it; Kotlin suspend
    * callers are not forced to.
    */
   @retrofit2.http.POST("public/logger/logMulticastBroadcastPlayer")
   Object logMulticastBroadcastPlayer(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) throws IOException;

   @retrofit2.http.POST("public/logger/logUnicastPlayer")
   Object logUnicastPlayer(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) throws IOException;
}
