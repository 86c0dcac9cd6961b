/*
 * Mirrors the view model's QR container visibility onto binding.qrContent, skipping repeated equal
 * values, until the calling coroutine is cancelled.
 */
package app.fragments

import app.fragments.LoginQrFragment as QrLoginFragment
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun QrLoginFragment.QrLoginVisibilityJob() {
    viewModel.state
        .map { it.isQrContainerVisible }
        .distinctUntilChanged()
        .collect {
            binding.qrContent.isVisible = it
        }
}
