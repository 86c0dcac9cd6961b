/*
 * Renders the login view model's state into the fragment while its view is started, and restarts
 * collection after each stop.
 */
package app.fragments

import app.fragments.LoginFacebookFragment as FacebookLoginFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun FacebookLoginFragment.bindFacebookLogin() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect(FacebookLoginStateCollector(this@bindFacebookLogin))
    }
}
