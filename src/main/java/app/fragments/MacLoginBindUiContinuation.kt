/*
 * Starts MAC login by sending Start to the login view model's action channel.
 */
package app.fragments

import app.viewmodels.MacLoginViewModel
import app.fragments.LoginMacFragment as MacLoginFragment

internal suspend fun MacLoginFragment.bindUi() {
        MacLoginFragment.getViewModel(this).actions.send(MacLoginViewModel.Action.Start)
    }
