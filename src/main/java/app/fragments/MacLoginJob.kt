/*
 * Watches the phone number in the MAC login view model's state and shows a
 * call-this-number-to-log-in message in the fragment's subtitle. distinctUntilChanged drops
 * repeated values, so the subtitle is rewritten only when the number actually changes.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector
import app.fragments.LoginMacFragment as MacLoginFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

/**
 * MACログインジョブ
 */
class MacLoginJob(
    private val fragment: MacLoginFragment
) {
    suspend fun run() {
        MacLoginFragment.getViewModel(fragment).stateFlow
            .map { it.phone }
            .distinctUntilChanged()
            .collect(MacLoginMessageUpdater(fragment))
    }

    private class MacLoginMessageUpdater(
        private val fragment: MacLoginFragment
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {

            // A null or empty number clears the subtitle instead of showing the message.
            val message = if (value.isNullOrEmpty()) {
                null
            } else {
                fragment.getString(R.string.message_call_number_to_log_in, value)
            }

            fragment.getViewBinding().subtitleText.text = message
        }
    }
}
