package eu.obvano.data.network.exceptions

import java.io.IOException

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
}
