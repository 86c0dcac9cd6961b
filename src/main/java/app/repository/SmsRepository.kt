/*
 * Wraps the login API for password logins and MAC-address logins, building each request body from
 * the caller's credentials plus ids held by the repository. Each call switches to ioDispatcher
 * before it reaches smsService. The internal fields are shared with extension functions in this
 * package, such as getPortal and googleRegister.
 */
package app.repository

import app.network.api.LoginApi
import eu.obvano.data.model.LoginResponse
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SmsRepository(
  internal val clientId: String,
  internal val motvPortalsId: Long,
  private val vendorsId: Long,
  internal val smsService: LoginApi,
  internal val ioDispatcher: CoroutineDispatcher
) {

  suspend fun login(login: String, password: String): LoginResponse =
    withContext(ioDispatcher) {
      val innerData = hashMapOf<String, Any?>().apply {
        put("login", login)
        put("password", password)
        put("vendors_id", vendorsId)
      }
      smsService.apiLogin(MwRequestBody(innerData))
    }

  suspend fun loginWithMacAddress(macAddress: String): LoginResponse =
    withContext(ioDispatcher) {
      val innerData = hashMapOf<String, Any?>().apply {
        put("mac_address", macAddress)
        put("vendors_id", vendorsId)
      }
      smsService.apiLoginWithMac(MwRequestBody(innerData))
    }
}
