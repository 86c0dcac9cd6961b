/*
 * Collects the login model's token flow and hands each token to LoginTokenCollector for
 * publishing.
 */
package app.fragments

class LoginBindUiCollector(private val fragment: LoginFragment) {
    suspend fun collect() {
        fragment.loginModel.token.collect(LoginTokenCollector(fragment))
    }
}
