/*
 * Handles channel digits typed on the remote. Each change shows the number entered so far and
 * stops the controls from hiding. A commit asks the view model to zap to that number and schedules
 * the hide again.
 */
package app.fragments

import android.view.View
import app.tvui.HandlerTimer
import app.viewmodels.PlaybackViewModel
import lifecycle.FragmentExtensionsKt
import timber.log.Timber

class RemoteNumberListener(
    private val fragment: TvPlayerFragment
) : HandlerTimer.TimerListener {
    override fun onNumberChanged(number: Int) {
        Timber.d("onNumberChanged(number: %s)", number)
        // Cancelling the pending hide keeps the overlay up while more digits arrive.
        fragment.mainHandler.removeCallbacks(fragment.hideControlsRunnable)
        fragment.viewBinding.textViewRcuNumber.text = number.toString()
        fragment.viewBinding.textViewRcuNumber.visibility = View.VISIBLE
    }

    override fun onNumberCommitted(number: Int) {
        FragmentExtensionsKt.lifecycleScope(fragment).launch {
            fragment.viewModel.actions.send(
                PlaybackViewModel.PlayerAction.ZapToChannelWithNumber(number)
            )
        }
        // The hide is posted again 1000 ms after the commit, whether or not the zap has finished.
        fragment.mainHandler.postDelayed(fragment.hideControlsRunnable, 1000)
    }
}
