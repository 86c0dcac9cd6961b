/*
 * Typed middleware errors, built from envelope statuses by mwStatusException. Because they are
 * IOExceptions, an OkHttp interceptor can throw them and Retrofit callers receive them as call
 * failures. Only UnknownMac builds its own message; the others carry the server's text or null.
 */
package eu.obvano.data.network.exceptions

import android.content.Context
import java.io.IOException
import mg.izytv.izytv.R

/**
 * An error status answered by the middleware (an IOException, so that it passes through OkHttp's
 * interceptors and Retrofit's calls).
 */
sealed class MwException(message: String?) : IOException(message) {
    class Unauthorized(message: String? = null) : MwException(message)
    class UnauthorizedDrmCommunication(message: String? = null) : MwException(message)
    class UnknownMac(val mac: String?) : MwException("Unknown MAC address $mac")
    class ChannelStreamUnavailable(message: String? = null) : MwException(message)
    class ChannelUnauthorized(message: String? = null) : MwException(message)
    class Other(val status: Int, message: String?) : MwException(message)

    /** The text shown to the user: the middleware's own message, else the generic one. */
    fun getMessage(context: Context): String = message ?: context.getString(R.string.message_something_went_wrong)
}
