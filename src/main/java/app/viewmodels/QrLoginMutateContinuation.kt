/*
 * Runs the QR-code login flow: it shows progress, fetches a login code on the repository's IO
 * dispatcher and publishes it through SetCode, then polls for confirmation. Once the code is
 * confirmed, the token goes out on the view model's events and SetLoggedIn is emitted.
 */
package app.viewmodels

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.repository.customerLoginQrCodeCoroutine
import app.repository.customerQrCodeCoroutine

@Suppress("UNCHECKED_CAST")
internal suspend fun QrLoginMutateContinuation(viewModel: QrLoginViewModel, collector: FlowCollector<QrLoginViewModel.Mutation>) {
    collector.emit(QrLoginViewModel.Mutation.ShowProgress)
    try {
        val context = viewModel.customerRepository.ioDispatcher
        val response = withContext(context) { viewModel.customerRepository.customerLoginQrCodeCoroutine() }
        // If the response is not a Long, this cast throws ClassCastException, which the outer
        // catch turns into SetError.
        val code = response as Long
        collector.emit(QrLoginViewModel.Mutation.SetCode(code))
        var loggedIn = false
        // Poll every 3 seconds until the code has been confirmed; failed attempts are only logged
        while (!loggedIn) {
            delay(3000)
            try {
                val channel = viewModel.events
                val response2 = withContext(context) { viewModel.customerRepository.customerQrCodeCoroutine(code) }
                val token = response2.token
                channel.emit(token)
                // The flag is set only after the token has been emitted, so a failure in the
                // lookup or in the emit keeps the loop polling.
                loggedIn = true
                collector.emit(QrLoginViewModel.Mutation.SetLoggedIn)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        collector.emit(QrLoginViewModel.Mutation.SetError(e))
    }
}
