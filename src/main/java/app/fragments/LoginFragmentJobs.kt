/*
 * Suspend helpers that run the login screen's long-lived jobs in the caller's scope and answer its
 * navigation events. LoginModel and LoginGuidanceViews gather the view model members and the
 * guidance image that those helpers read.
 */
package app.fragments

import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.GuidedActionsStylist
import androidx.navigation.fragment.findNavController
import app.tvui.AppShared
import app.viewmodels.LoginViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import mg.izytv.izytv.R

/**
 * The jobs [LoginFragment] starts from onViewCreated, built on its helper classes: the form's rows,
 * errors and image ([bindUi]), logged-in tokens ([macCoroutine]), reloading the form ([reloadForm],
 * [refreshForm]) and the settings PIN answer ([onPinCorrect]).
 */
internal suspend fun LoginFragment.bindUi() = coroutineScope {
    // coroutineScope returns only after all three jobs end. One job failing cancels the others and
    // rethrows to the caller.
    launch { LoginBindUiJob(this@bindUi).invoke(this) }
    launch { LoginBindSuspend(this@bindUi).run() }
    launch { loginImageJob(this@bindUi) }
}

/** Every token the view model emits (password, or MAC address every minute) becomes the logged-in result. */
internal suspend fun LoginFragment.macCoroutine() = LoginBindUiCollector(this).collect()

/**
 * Nothing to wait for: the skip row stores already_skipped_login and sends "LoginFragment.onSkip"
 * itself, and the view model answers Skip with no change.
 */
internal suspend fun LoginFragment.skipCoroutine() = Unit

/** Loads the form again (progress row, then the rows the vendor and portal allow, or Try again). */
internal suspend fun LoginFragment.reloadForm() = LoginRefreshFormJob(this).invokeSuspend()

/** A new provider brings its own vendor, image and rows: the form is loaded again for it. */
internal suspend fun LoginFragment.refreshForm() {
    // If reading the shared instance throws, or there is no provider, nothing is collected.
    // drop(1) skips the first provider value so the form already loaded is not loaded twice.
    // distinctUntilChanged ignores a repeat of the same provider, and each reload finishes before
    // the next value is taken.
    runCatching { AppShared.shared }.getOrNull()?.provider?.drop(1)?.distinctUntilChanged()?.collect { reloadForm() }
}

/** The settings PIN was right: the system settings open. */
internal fun LoginFragment.onPinCorrect() = findNavController().navigate("system_settings")

/** The stylist's item type (1 divider, 2 progress, 3 logo). */
internal val GuidedActionsStylist.ViewHolder.viewType: Int get() = itemViewType

/** The login view model as the screen's helpers read it: state flow, logged-in tokens, actions. */
class LoginModel(viewModel: LoginViewModel) {
    val state: StateFlow<LoginViewModel.State> = viewModel.stateFlow
    val token = viewModel.loginEvents
    val actions = viewModel.actions
}

/** The guidance panel's views (guidance_login / guidance_login_fill). */
class LoginGuidanceViews(view: View) {
    /**
     * The !! throws NullPointerException when the inflated guidance layout has no loginImage view.
     */
    val loginImage: ImageView = view.findViewById<ImageView>(R.id.loginImage)!!
}
