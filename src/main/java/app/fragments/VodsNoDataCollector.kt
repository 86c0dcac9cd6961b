package app.fragments

import android.view.View
import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the no-data text view when the emitted value is true and hides it otherwise.
 */
class VodsNoDataCollector(
	private val fragment: VodsFragment
) : FlowCollector<Boolean> {
	/**
	 * GONE rather than INVISIBLE, so the hidden text takes no layout space.
	 */
	override suspend fun emit(value: Boolean) {
		fragment.requireBinding().textViewNoData.visibility = if (value) View.VISIBLE else View.GONE
	}
}
