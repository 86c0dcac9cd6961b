/*
 * Maps a middleware envelope status to the exception callers throw. JvmName lets Java call it as
 * MwStatus.mwStatusException.
 */
@file:JvmName("MwStatus")

package eu.obvano.data.network.exceptions

import java.io.IOException

/** Envelope status of a successful middleware reply. */
const val MW_STATUS_SUCCESS = 1

/**
 * The exception for a middleware envelope status other than success; [error] is the reply's
 * `response` ({"error": name, "message": text} on failures).
 */
fun mwStatusException(status: Int, error: Any?): IOException {
    // Null unless the response is a map whose message value is a string.
    val message = (error as? Map<*, *>)?.get("message") as? String
    return when (status) {
        2 -> MwException.Unauthorized(message)
        3 -> MwException.UnauthorizedDrmCommunication(message)
        // Keeps the text after the last space, so "Unknown MAC AA:BB" gives AA:BB. A message
        // without a space is kept whole, and a null one stays null.
        4 -> MwException.UnknownMac(message?.substringAfterLast(' '))
        5 -> MwException.ChannelUnauthorized(message)
        6 -> MwException.ChannelStreamUnavailable(message)
        7 -> SmsException.IncorrectLoginPassword
        else -> MwException.Other(status, message)
    }
}
