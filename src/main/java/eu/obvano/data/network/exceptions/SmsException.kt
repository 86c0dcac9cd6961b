package eu.obvano.data.network.exceptions

import java.io.IOException

/** An error answered by the log-in (SMS) side of the middleware. */
sealed class SmsException(message: String?) : IOException(message) {
    class IncorrectLoginPassword(message: String? = null) : SmsException(message)
}
