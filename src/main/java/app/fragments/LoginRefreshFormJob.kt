package app.fragments

import app.viewmodels.LoginViewModel

internal class LoginRefreshFormJob(private val fragment: LoginFragment) {
    suspend fun invokeSuspend() {
        // Sends Submit through the model's action channel; suspends if that channel cannot take it
        // yet.
        LoginFragment.getLoginModel(fragment).actions.send(LoginViewModel.LoginAction.Submit)
    }
}
