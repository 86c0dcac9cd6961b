/*
 * Turns the PIN screen's fragment result into a Close action on the player's view model. Neither
 * the request key nor the bundle is read. The emit runs in the fragment's lifecycle scope and
 * waits until the fragment is started.
 */
package app.tasks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.fragments.TvPlayerFragment
import app.viewmodels.PlaybackViewModel

/**
 * The live player's answer to "BasePinFragment.onPinCorrect" from its side-menu PIN screen
 * (kind 17): the view model drops the PIN protection of the current stream (Close clears the
 * stream's isPinProtected and the protected placeholder), so the stream then plays.
 */
class PinCorrectListener(private val fragment: TvPlayerFragment, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.lifecycleScope.launchWhenStarted {
            fragment.viewModel.actions.emit(PlaybackViewModel.PlayerAction.Close)
        }
    }
}
