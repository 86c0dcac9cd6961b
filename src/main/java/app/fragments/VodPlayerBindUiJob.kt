package app.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

object VodPlayerBindUiJob {
    /**
     * Bind view model actions/flows to ui in a coroutine.
     */
    suspend fun VodPlayerFragment.bindUi() {
        viewModel.state
            .map { it.isContentPinProtectedPlaceholderViewVisible }
            .distinctUntilChanged()
            .collect(PinPlaceholderVisibilityCollector(fragment = this))
    }

    // vodplayer: the job as VodPlayerFragment launches it
    suspend operator fun invoke(fragment: VodPlayerFragment) = fragment.bindUi()

    /** The player's view model, under the name this job reads it by. */
    private val VodPlayerFragment.viewModel get() = playerViewModel

    private class PinPlaceholderVisibilityCollector(private val fragment: VodPlayerFragment
                                                    ) : FlowCollector<Boolean> {
        override suspend fun emit(isContentPinProtectedPlaceholderViewVisible: Boolean) {
            Timber.d("isContentPinProtectedPlaceholderViewVisible: %b", isContentPinProtectedPlaceholderViewVisible)

            val playbackFragment = fragment.playbackFragment
            // GONE rather than INVISIBLE, so the hidden placeholder takes up no layout space.
            playbackFragment.contentPinProtectedPlaceholderView.visibility = if (isContentPinProtectedPlaceholderViewVisible) View.VISIBLE else View.GONE
        }
    }
}
