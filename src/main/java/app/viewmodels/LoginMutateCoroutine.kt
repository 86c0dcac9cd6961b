/*
 * Runs one login attempt as a suspend step that reads the login and password from the view model's
 * state, emits a validation error for a blank field, shows a progress row and then calls the
 * repository. Success emits the token as a login event. Failure emits the error and rebuilds the
 * previous action rows with the entered values.
 */
package app.viewmodels

import app.home.copy

import eu.obvano.data.model.LoginResponse
import eu.obvano.tv.utils.FormValidationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

internal class LoginMutateCoroutine(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(collector: FlowCollector<LoginViewModel.LoginMutation>) {
        val login = viewModel.state.login
        // An empty login returns before the password check, so each call emits at most one
        // validation error.
        if (login.isEmpty()) {
            viewModel.mutableErrors.emit(FormValidationException(R.string.label_login))
            return
        }

        val password = viewModel.state.password
        if (password.isEmpty()) {
            viewModel.mutableErrors.emit(FormValidationException(R.string.label_password))
            return
        }

        // All action rows are replaced by the single progress item while the request runs.
        val actions = listOf(LoginViewModel.progressItem)
        collector.emit(LoginViewModel.LoginMutation.SetActions(actions))

        // Waits one second after the progress row is emitted and before the request starts.
        delay(1000)

        try {
            val response: LoginResponse = viewModel.smsRepository.login(login, password)
            viewModel.mutableLoginEvents.emit(response.token)
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.mutableErrors.emit(e)
            // Restore the login and password rows in place of the progress item
            val lastActions = viewModel.state.lastActions
                .map {
                    when (it.id) {
                        // Rows are matched by id, so each copy keeps its id and only the title
                        // changes to the typed text.
                        LoginViewModel.loginItem.id -> it.copy(
                            title = viewModel.state.login
                        )
                        LoginViewModel.passwordItem.id -> it.copy(
                            title = viewModel.state.password
                        )
                        else -> it
                    }
                }
            collector.emit(
                LoginViewModel.LoginMutation.SetActions(lastActions)
            )
        }
    }
}
