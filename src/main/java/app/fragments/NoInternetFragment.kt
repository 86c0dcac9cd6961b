/*
 * Shows the offline error step and reports the user's choice to whatever listens for its fragment
 * results. Actions built in onCreateActions are dispatched by id in onGuidedActionClicked: Try
 * again and Skip post an empty result under their own key, and Wi-Fi opens the system settings. A
 * coroutine also collects the connectivity flow while the fragment is started. Whenever that flow
 * reports a connection, it posts the same Try again result by itself.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.ConnectivityObserver
import app.auth.Screen
import app.navigation.isTv
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject

class NoInternetFragment : BaseGuidedStepFragment() {
    /**
     * Resolved through Koin on first access, which happens inside the started coroutine in
     * onViewCreated.
     */
    private val viewModelLazy by inject<ConnectivityObserver>()

    override fun currentScreen(): Screen {
        return Screen.NoInternetErrorScreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection pauses whenever the fragment drops below STARTED and is cancelled with the
        // fragment's own lifecycle, not the view's.
        lifecycleScope
            .launchWhenStarted {
                viewModelLazy
                    .isConnectedFlow
                    .collect(NoInternetTryAgainCollector(this@NoInternetFragment))
            }

        // Tied to viewLifecycleOwner, so the callback goes away with the view. It stays enabled on
        // TV too, so there back is consumed and does nothing, keeping the user on this screen.
        // Elsewhere it opens the exit confirmation route.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!requireContext().isTv) {
                findNavController().navigate("exit_confirmation")
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action or the label row's id 0 matches no branch and is ignored.
        when (action?.id) {
            ACTION_WIFI_SETTINGS -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            ACTION_SKIP ->
                setFragmentResult("NoInternetFragment.onSkip", Bundle.EMPTY)
            ACTION_TRY_AGAIN ->
                setFragmentResult("NoInternetFragment.onTryAgain", Bundle.EMPTY)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.message_connect_to_internet),
            getString(R.string.message_you_are_offline_check_your_connection),
            null,
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(requireContext())
                .id(ACTION_TRY_AGAIN)
                .title(getString(R.string.label_try_again))
                .build()
        )

        // The Wi-Fi row depends on a boolean resource, so its presence can differ by resource
        // qualifiers.
        if (resources.getBoolean(R.bool.wifi_settings_enabled)) {
            actions.add(
                GuidedAction.Builder(requireContext())
                    .id(ACTION_WIFI_SETTINGS)
                    .title(getString(R.string.label_connect_to_wifi))
                    .build()
            )
        }
        // An info row with id 0 and only a description. It is non-focusable and non-editable, and
        // onGuidedActionClicked has no branch for it.
        actions +=
            GuidedAction.Builder(requireContext())
                .id(ACTION_LABEL)
                .description(
                    getString(R.string.label_or_connect_ethernet_cable)
                )
                .editable(false)
                .focusable(false)
                .descriptionEditable(false)
                .build()
        // Skip is only offered on launcher builds
        if ("acmetvGooglePlayStore".contains("AtvLauncher", ignoreCase = true)) {
            val context = requireContext()
            actions.add(
                GuidedAction.Builder(context)
                    .run {
                        id(ACTION_SKIP)
                        title(context.getString(R.string.label_skip))
                        description(context.getString(R.string.message_you_wont_be_able_to_access_login_features))
                        focusable(true)
                        multilineDescription(true)
                        editable(false)
                        build()
                    }
            )
        }
    }

    private companion object {
        /**
         * The ids must stay distinct because onGuidedActionClicked dispatches on them. The value 0
         * marks the inert label row.
         */
        const val ACTION_TRY_AGAIN = 1L
        const val ACTION_WIFI_SETTINGS = 2L
        const val ACTION_SKIP = 3L
        const val ACTION_LABEL = 0L
    }

    /**
     * Acts only on true. Each true emission posts the Try again result, so repeated true values
     * repeat it, while false leaves the screen as it is.
     */
    class NoInternetTryAgainCollector(private val fragment: NoInternetFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                fragment.setFragmentResult("NoInternetFragment.onTryAgain", Bundle.EMPTY)
            }
        }
    }
}
