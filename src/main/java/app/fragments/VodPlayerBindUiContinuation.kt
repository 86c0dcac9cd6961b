/*
 * Shows each player error as a short toast, using the error's own message or, when that is null, a
 * generic fallback string.
 */
package app.fragments

import android.widget.Toast
import app.utils.message
import mg.izytv.izytv.R

private suspend fun VodPlayerFragment.bindUi() {
    // This suspends until the error flow completes or the launching coroutine is cancelled.
    playerViewModel.error.collect { error ->
        val message = error.message(requireContext()) ?: resources.getString(R.string.message_something_went_wrong)
        Toast.makeText(requireContext(),
        message, Toast.LENGTH_SHORT)
            .show()
    }
}

// vodplayer: the job as VodPlayerFragment launches it
internal suspend fun VodPlayerBindUiContinuation(fragment: VodPlayerFragment) = fragment.bindUi()
