package app.auth

import app.repository.SmsRepository
import eu.obvano.data.network.exceptions.MwException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds the credentials used to get a fresh token when a request is rejected as unauthorized.
 */
class RenewSessionInterceptor(
    val phoneNumber: String,
    val password: String,
    val token: String?,
    val sessionManager: Session,
    val smsRepository: SmsRepository,
) : Interceptor {
    /**
     * Renewal starts only from an exception thrown by the chain; a returned response, whatever its
     * status, passes through unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (ex: Throwable) {
            if (ex is MwException.Unauthorized || ex is MwException.UnauthorizedDrmCommunication) {
                val newToken: String? = when {
                    // Phone and password win over the token when both are set; a failure of this
                    // login is not caught and propagates.
                    phoneNumber.isNotEmpty() && password.isNotEmpty() -> runBlocking {
                        smsRepository.login(phoneNumber, password).token
                    }
                    // Reached only when phone or password is empty; a failed token login counts as
                    // no new token.
                    token != null -> {
                        try {
                            runBlocking {
                                smsRepository.loginWithMacAddress(token).token
                            }
                        } catch (macAddressLoginException: Throwable) {
                            macAddressLoginException.printStackTrace()
                            null
                        }
                    }
                    else -> null
                }
                // Without a new token, the stored token and profile are cleared and a refresh is
                // awaited before rethrowing.
                if (newToken == null) {
                    sessionManager.setToken(null)
                    sessionManager.setProfile(null)
                    runBlocking { sessionManager.requestRefresh() }
                    throw ex
                }
                sessionManager.setToken(newToken)
                // Retry the original request once with the renewed session token.
                val newRequest = chain.request().newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer $newToken")
                    .build()
                // This retry is outside the try, so a second unauthorized failure propagates
                // instead of renewing again.
                return chain.proceed(newRequest)
            } else {
                throw ex
            }
        }
    }
}
