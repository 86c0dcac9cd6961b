/*
 * Shows the view model's MAC address text in the fragment's title, collecting until the calling
 * coroutine is cancelled.
 */
package app.fragments

import app.fragments.LoginMacFragment as MacLoginFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class MacLoginBindUi(private val fragment: MacLoginFragment) {

    suspend fun bindUi() {
        // A null text becomes an empty string, so the title is cleared rather than left stale.
        MacLoginFragment.getViewModel(fragment).stateFlow.map { it.macAddressTextViewText ?: "" }.collect(MacLoginStatusCollector(fragment))
    }

    private class MacLoginStatusCollector(private val fragment: MacLoginFragment) : FlowCollector<String> {
        override suspend fun emit(macLoginStatus: String) {
            fragment.getViewBinding().titleText.setText(macLoginStatus)
        }
    }
}
