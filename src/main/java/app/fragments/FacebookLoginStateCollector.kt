/*
 * Renders each login view state onto the fragment's binding: the spinner, the mapped error text,
 * the user code and the verification URI with bold highlighting, and which of the two panels is
 * shown.
 */
package app.fragments

import app.fragments.LoginFacebookFragment as FacebookLoginFragment
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import app.errors.ScreenErrorMessages as ErrorMessages
import app.viewmodels.FacebookLoginViewState
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class FacebookLoginStateCollector(
	private val fragment: FacebookLoginFragment
) : FlowCollector<FacebookLoginViewState> {
	override suspend fun emit(value: FacebookLoginViewState) {
        fragment.binding.apply {
            progressBar.isVisible = value.refreshingUserCode
            // A null error clears any previously shown error text.
            errorText.text = value.error?.let { ErrorMessages.getMessage(it, fragment.requireContext()) }
            userCodeText.text =
				value.userCode?.let { userCode ->
					val message = fragment.getString(R.string.message_google_second_enter_code, userCode)
                    SpannableString(message).apply {
                        // Bolds the trailing userCode.length characters. A 30-character message
                        // with an 8-character code is bold from 22 to 30. A null code clears the
                        // text.
                        setSpan(StyleSpan(Typeface.BOLD), message.length - userCode.length, message.length, 0)
                    }
                }

            verificationUriText.text =
				value.verificationUri?.let { verificationUri ->
					val message = fragment.getString(R.string.message_google_first_go_to, verificationUri)
                    SpannableString(message).apply {
                        // Uses the same trailing-span rule as the user code, this time for the
                        // URI.
                        setSpan(StyleSpan(Typeface.BOLD), message.length - verificationUri.length, message.length, 0)
                    }
                }
            // Exactly one of the finish-on-mobile view and the instructions view is visible at a
            // time.
            viewFinishInMobile.isVisible = value.finishOnMobileVisible
            viewInstructions.isVisible = !value.finishOnMobileVisible
        }
	}
}
