package eu.obvano.data.network.exceptions

import java.io.IOException

/** An error answered by the log-in (SMS) side of the middleware. */
sealed class SmsException(message: String?) : IOException(message) {
    /** Wrong login or password, or a rejected sign-in token (envelope status 7). */
    object IncorrectLoginPassword : SmsException("Incorrect login or password")
}
