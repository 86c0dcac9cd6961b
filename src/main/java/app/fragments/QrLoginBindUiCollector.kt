/*
 * Collects the QR login view model's token flow and passes each token to QrLoginTokenCollector to
 * be published.
 */
package app.fragments

import app.fragments.LoginQrFragment as QrLoginFragment
class QrLoginBindUiCollector(private val fragment: QrLoginFragment) {
    suspend fun collect() {
        fragment.viewModel.token.collect(QrLoginTokenCollector(fragment))
    }
}
