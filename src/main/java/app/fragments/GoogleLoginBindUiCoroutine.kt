/*
 * Keeps the Google sign-in screen in step with the view model's view state. Each emission sets the
 * progress bar, the error text, the code and address messages with their values in bold, and which
 * of the finish-on-mobile and instruction panels is visible. GoogleLoginBindUiCoroutine wraps this
 * collection as a suspend function over a scope.
 */
package app.fragments

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.errors.toErrorMessage as toUserMessage
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R

internal suspend fun LoginGoogleFragment.bindGoogleLoginUi() {
    // repeatOnLifecycle cancels the collection when the view falls below STARTED and starts it
    // again on the next start.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.viewState.collect {
            viewBinding.progressBar.isVisible = it.refreshingUserCode
            // A null error clears the text.
            viewBinding.errorText.text = it.error?.toUserMessage(requireContext())
            // The inserted value sits at the end of the message and is shown in bold
            viewBinding.userCodeText.text = it.userCode?.let { code ->
                val text = getString(R.string.message_google_second_enter_code, code)
                SpannableString(text).apply {
                    // For a 40-character text ending in a 6-character code, the span runs from 34
                    // to 40. This relies on the formatted string ending with the code.
                    setSpan(StyleSpan(Typeface.BOLD), text.length - code.length, text.length, 0)
                }
            }
            // The address is bolded the same way. A null address or code leaves its view empty.
            viewBinding.verificationUrlText.text = it.verificationUrl?.let { url ->
                val text = getString(R.string.message_google_first_go_to, url)
                SpannableString(text).apply {
                    setSpan(StyleSpan(Typeface.BOLD), text.length - url.length, text.length, 0)
                }
            }
            viewBinding.viewFinishInMobile.isVisible = it.finishOnMobileVisible
            // The two panels always take opposite visibility.
            viewBinding.viewInstructions.isVisible = !it.finishOnMobileVisible
        }
    }
}

/**
 * The view-lifecycle job that shows the view model's state on the screen
 * ([bindGoogleLoginUi]); the second constructor argument is unused.
 */
class GoogleLoginBindUiCoroutine(
    private val fragment: LoginGoogleFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is ignored; invoking the object only runs the collection.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.bindGoogleLoginUi()
}
