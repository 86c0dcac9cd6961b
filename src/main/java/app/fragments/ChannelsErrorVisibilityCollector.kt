/*
 * Shows the fragment's error text view when the emitted flag is true and sets it to GONE when
 * false, so it takes no layout space while hidden.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.FlowCollector

class ChannelsErrorVisibilityCollector(private val fragment: ChannelsFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val view = fragment.viewBinding.textViewError
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}
