package app.fragments

import flows.FlowBuilders
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class MacLoginBindUi(private val fragment: MacLoginFragment) {

    suspend fun bindUi() {
        // Every state emission maps to its text, so the title is set again even when only other
        // fields changed.
        FlowBuilders.wrap(fragment.viewModel.state.map { it.macAddressText }).collect(MacLoginStatusCollector(fragment))
    }

    private class MacLoginStatusCollector(private val fragment: MacLoginFragment) : FlowCollector<String> {
        override suspend fun emit(macLoginStatus: String) {
            // Runs for every collected value, including an empty string.
            fragment.viewBinding.titleText.setText(macLoginStatus)
        }
    }
}
