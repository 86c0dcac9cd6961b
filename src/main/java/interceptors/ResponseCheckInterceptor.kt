/*
 * Inspects each JSON reply for a middleware status envelope. A non-success status becomes an
 * exception thrown from within the interceptor chain.
 */
package interceptors

import com.squareup.moshi.Moshi
import eu.obvano.data.network.exceptions.MW_STATUS_SUCCESS
import eu.obvano.data.network.exceptions.mwStatusException
import eu.obvano.data.network.model.MwStatusEnvelope
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Throws the MwException/SmsException of a middleware reply whose envelope status is not success,
 * inside the OkHttp chain, so that RenewSessionInterceptor (before it in the chain) sees an
 * expired session as MwException.Unauthorized. Replies that are not an envelope pass unchanged.
 */
class ResponseCheckInterceptor(private val moshi: Moshi) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val type = response.body()?.contentType()
        // Only bodies whose media subtype is json are parsed. Replies with no body or no content
        // type return at once.
        if (type == null || type.subtype() != "json") return response
        val envelope = try {
            // peekBody copies the body without consuming it, so the caller can still read the
            // reply. A parse failure is treated as no envelope.
            moshi.adapter(MwStatusEnvelope::class.java).fromJson(response.peekBody(Long.MAX_VALUE).string())
        } catch (e: Exception) {
            null
        }
        if (envelope != null && envelope.status != MW_STATUS_SUCCESS) {
            // Closed before throwing because no caller will receive this response to close it.
            response.close()
            throw mwStatusException(envelope.status, envelope.response)
        }
        return response
    }
}
