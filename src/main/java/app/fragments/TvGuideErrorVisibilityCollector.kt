/*
 * Shows the error text view for true; for false sets it GONE, so it takes no layout space.
 */
package app.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class TvGuideErrorVisibilityCollector(
    private val fragment: TvGuideFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.viewBinding.textViewError.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
