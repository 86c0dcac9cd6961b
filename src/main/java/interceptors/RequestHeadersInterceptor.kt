/*
 * OkHttp interceptor that puts the session's bearer token on each outgoing request.
 */
package interceptors

import app.auth.Session
import okhttp3.Interceptor
import okhttp3.Response

/** Adds "Authorization: Bearer <session token>" to each middleware request while a session token is stored. */
class RequestHeadersInterceptor(private val session: Session) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every request, so a token stored or cleared later applies to the
        // next call. With no token, the request goes out unchanged.
        val token = session.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
