/*
 * Guided-step screen shown when the device clock seems wrong, with an action that opens the system
 * date settings. While the screen is started it polls the clock and posts REQUEST_TRY_AGAIN to the
 * parent fragment manager once the year looks plausible. The skip action posts REQUEST_SKIP, and
 * this screen takes over back presses.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.Screen
import app.navigation.isTv
import kotlinx.coroutines.delay
import mg.izytv.izytv.R
import java.util.Calendar
import java.util.Date

/**
 *  The fragment shown when the local time of the device is incorrect.
 */
class IncorrectDateTimeFragment : BaseGuidedStepFragment() {
    companion object {
        /**
         * Result keys posted to the parent fragment manager; a listener registered there under
         * these keys decides what happens next.
         */
        const val REQUEST_TRY_AGAIN = "IncorrectDateTimeFragment.onTryAgain"
        const val REQUEST_SKIP = "IncorrectDateTimeFragment.onSkip"
    }

    override fun currentScreen(): Screen = Screen.IncorrectDateTimeErrorScreen

    /**
     * The current Date is formatted into the description so the user sees the time the device
     * believes it is.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.message_incorrect_date_time_suspected),
            getString(R.string.message_incorrect_date_time_suspected_description, Date()),
            null,
            null
        )
    }

    /**
     * The ids set here must match onGuidedActionClicked: 1 opens the date settings and 2 skips.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(requireContext())
            .id(1L)
            .title(getString(R.string.label_open_date_time_settings))
            .build()
        // Build flavor check: the skip action is only offered on AtvLauncher builds
        if ("izytvGooglePlayStore".equals("AtvLauncher", ignoreCase = true)) {
            actions += GuidedAction.Builder(requireContext())
                .id(2L)
                .title(getString(R.string.label_skip))
                .description(getString(R.string.message_you_wont_be_able_to_access_login_features))
                .focusable(true)
                .multilineDescription(true)
                .build()
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            1L -> startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            2L -> parentFragmentManager.setFragmentResult(REQUEST_SKIP, Bundle.EMPTY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Check periodically if the date time is set correctly...
        lifecycleScope.launchWhenStarted {
            // Polls every 2 seconds while the year is before 2020, so a clock reset to 1970 keeps
            // looping; polling pauses while the fragment is stopped.
            while (Calendar.getInstance().get(Calendar.YEAR) < 2020) {
                delay(2000)
            }
            parentFragmentManager.setFragmentResult(REQUEST_TRY_AGAIN, Bundle.EMPTY)
        }
        // The callback is tied to the view lifecycle and always consumes back; on TV it does
        // nothing, so back cannot leave this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!requireContext().isTv) {
                findNavController().navigate("exit_confirmation")
            }
        }
    }
}
