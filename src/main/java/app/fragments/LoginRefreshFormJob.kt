package app.fragments

import app.viewmodels.LoginViewModel

internal class LoginRefreshFormJob(private val fragment: LoginFragment) {
    suspend fun invokeSuspend() {
        // Sends Retry (which loads the form) through the model's action channel; suspends if that
        // channel cannot take it yet.
        LoginFragment.getLoginModel(fragment).actions.send(LoginViewModel.LoginAction.Retry)
    }
}
