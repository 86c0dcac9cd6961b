/*
 * Runs a Leanback guided-step login screen whose form items come from LoginViewModel. Custom
 * stylists give the view model's divider, processing and logo items their own row layouts. When
 * editing of the login or password field ends, the fields are sent back as UpdateLogin and
 * UpdatePassword actions. A click on an item navigates to a named route, records a skip in shared
 * preferences and posts a fragment result, or emits Submit. onViewCreated starts the screen's
 * coroutines, listens for a correct settings PIN and reloads an empty form, while onStart and
 * onStop bracket a periodic MAC auto-login job.
 */
package app.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResult
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.GuidanceStylist
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.Screen
import app.viewmodels.LoginViewModel
import app.viewmodels.content
import coil.load
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseGuidedStepFragment() {

    private val sharedPrefs by inject<SharedPreferences>()

    private val viewModel by viewModel<LoginViewModel>()

    /**
     * Holds the auto-login loop started in onStart so that onStop can cancel it; it stays null
     * while the MAC auto-login resource flag is off.
     */
    private var autoLoginJob: Job? = null

    override fun currentScreen(): Screen = Screen.LoginScreen

    override fun onCreateGuidanceStylist() = object : GuidanceStylist() {
        // A boolean resource picks the layout, and the fill variant is used when center-cropping
        // of the guidance image is enabled.
        override fun onProvideLayoutId() =
            if (resources.getBoolean(R.bool.center_crop_login_guidance_image)) R.layout.guidance_login_fill else R.layout.guidance_login

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, guidance: GuidanceStylist.Guidance): View {
            val view = super.onCreateView(inflater, container, guidance)
            // build flavor check
            if (!"sampletvGooglePlayStore".equals("Multivendor", ignoreCase = true)) {
                iconView.visibility = View.VISIBLE
            }
            return view
        }
    }

    override fun onCreateActionsStylist() = object : TvGuidedActionsStylist(context) {
        // View types 1 to 3 must match the values that getItemViewType returns below; any other
        // type falls back to the stock Leanback layouts.
        override fun onProvideItemLayoutId(viewType: Int) = when (viewType) {
            1 -> R.layout.guided_item_divider
            2 -> R.layout.guided_item_processing
            3 -> R.layout.guided_item_logo
            else -> super.onProvideItemLayoutId(viewType)
        }

        // The match is on action id only, so any action that shares an id with one of these
        // LoginViewModel items gets that item's row type; a null action gets the default type.
        override fun getItemViewType(action: GuidedAction?) = when(action?.id) {
            LoginViewModel.dividerItem.id -> 1
            LoginViewModel.processingItem.id -> 2
            LoginViewModel.logoItem.id -> 3
            else -> super.getItemViewType(action)
        }

        override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
            super.onBindViewHolder(vh, action)

            // Only logo rows load an image, and the drawable is looked up by name at runtime,
            // which yields 0 when no such resource exists.
            if (vh.viewType == 3) {
                val imageView = vh.itemView.findViewById<ImageView>(R.id.imageViewLogo)
                imageView?.load(resources.getIdentifier("login_guided_action_logo", "drawable", requireContext().packageName))
            }
        }

        override fun onEditingModeChange(vh: GuidedActionsStylist.ViewHolder, editing: Boolean, withTransition: Boolean) {
            super.onEditingModeChange(vh, editing, withTransition)

            // Only the end of an edit commits a value, so entering edit mode sends nothing.
            if (editing) return

            // The whole field text is sent, and an empty string is sent when the title view or its
            // text is null.
            if (vh.action?.id == LoginViewModel.loginItem.id) {
                lifecycleScope.launchWhenStarted {
                    viewModel.actions.emit(LoginViewModel.Action.UpdateLogin(vh.editableTitleView?.text?.toString() ?: ""))
                }
            }
            else if (vh.action?.id == LoginViewModel.passwordItem.id) {
                lifecycleScope.launchWhenStarted {
                    viewModel.actions.emit(LoginViewModel.Action.UpdatePassword(vh.editableTitleView?.text?.toString() ?: ""))
                }
            }
        }
    }

    /**
     * Action ids that are null or not listed are ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            LoginViewModel.facebookItem.id -> findNavController().navigate("facebook_login")
            LoginViewModel.googleItem.id -> findNavController().navigate("google_login")
            LoginViewModel.macAddressItem.id -> findNavController().navigate("mac_login")
            LoginViewModel.providerItem.id -> findNavController().navigate("provider")
            LoginViewModel.qrCodeItem.id -> findNavController().navigate("qr_login")
            // The flag is written asynchronously with apply, and the parent then receives the skip
            // result with an empty bundle.
            LoginViewModel.skipItem.id -> {
                sharedPrefs.edit().putBoolean("already_skipped_login", true).apply()
                setFragmentResult("LoginFragment.onSkip", Bundle.EMPTY)
            }
            LoginViewModel.submitItem.id -> {
                // The view model decides what a submit does; launchWhenStarted suspends the emit
                // while the fragment is below STARTED.
                lifecycleScope.launchWhenStarted {
                    viewModel.actions.emit(LoginViewModel.Action.Submit)
                }
            }
            LoginViewModel.tryAgainItem.id -> {
                lifecycleScope.launchWhenStarted {
                    reloadForm()
                }
            }
            LoginViewModel.appPreferencesItem.id -> {
                findNavController().navigate("app_preferences")
            }
            LoginViewModel.systemSettingsItem.id -> {
                // A PIN of exactly four characters routes through the PIN screen with the PIN in
                // the route, and any other length opens system_settings directly.
                val pinCode = getString(R.string.settings_pin)

                // build flavor check
                if ("sampletvGooglePlayStore".equals("AtvLauncher", ignoreCase = true)) {
                    startActivity(Intent(Settings.ACTION_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    })
                }
                else if (pinCode.length == 4) {
                    findNavController().navigate("system_settings_pin/$pinCode")
                }
                else {
                    findNavController().navigate("system_settings")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The loop only starts when the resource flag is true; otherwise autoLoginJob keeps
        // whatever value it held before.
        if (!resources.getBoolean(R.bool.autologin_via_mac_on_login_screen_enabled)) return

        autoLoginJob = lifecycleScope.launchWhenStarted {
            // The first attempt comes 30 s after start and each later one 60 s apart, so a
            // 2.5-minute visit sends attempts at 30, 90 and 150 s.
            delay(30000L)

            while(true) {
                // periodically try to log in via the MAC address
                viewModel.actions.emit(LoginViewModel.Action.AutoLoginViaMac)
                delay(60000L)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here ends the endless loop, and onStart creates a fresh job each time the
        // screen starts again.
        autoLoginJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each helper runs in its own coroutine so they proceed side by side, and all of them
        // pause while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted { skipCoroutine() }

        lifecycleScope.launchWhenStarted { macCoroutine() }

        lifecycleScope.launchWhenStarted { bindUi() }

        lifecycleScope.launchWhenStarted { refreshForm() }

        // The listener is registered on the nav host's child fragment manager and tied to the view
        // lifecycle; the non-null assertion throws if the container fragment is absent.
        requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container_view)!!
            .childFragmentManager.setFragmentResultListener("SystemSettingsPinFragment.onPinCorrect", viewLifecycleOwner) { _, _ ->
                onPinCorrect()
            }

        // intercept back presses when the screen can't be dismissed
        if (!requireArguments().getBoolean("is_dismissable")) {
            // The callback is bound to the view lifecycle, so back presses are intercepted only
            // while this view exists, and a dismissable screen keeps normal back handling.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                showExitConfirmation()
            }
        }

        // load the form when it has no items yet
        if (viewModel.currentState.content.items.isEmpty()) {
            lifecycleScope.launchWhenStarted {
                reloadForm()
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.LoginGuidedStep
    }

    // login: the names the screen's helpers (LoginBind*, LoginImageJob, LoginRefreshFormJob) read.
    internal val loginModel get() = LoginModel(viewModel)
    internal val loginForm get() = viewModel
    /**
     * Each read wraps requireView, so it throws when no view exists, either before it is created
     * or after it is destroyed.
     */
    internal val binding get() = LoginGuidanceViews(requireView())

    private fun OnBackPressedCallback.showExitConfirmation() {
        // Wraps this fragment in an ExitConfirmationCallback and invokes it with the back callback
        // that fired.
        ExitConfirmationCallback(this@LoginFragment).invoke(this)
    }

    companion object {
        /**
         * Lets helpers that hold only a fragment reference reach the model; each call returns a
         * fresh LoginModel.
         */
        fun getLoginModel(fragment: LoginFragment) = fragment.loginModel
    }
}
