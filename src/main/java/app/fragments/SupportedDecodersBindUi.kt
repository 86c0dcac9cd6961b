/*
 * Connects the view model's state flow to the preference collector through a mapping and
 * deduplication chain, and suspends while that collection runs.
 */
package app.fragments

import app.fragments.AccountPreferenceFragment as SupportedDecodersFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

/*
 * Rebuilds the decoder preferences whenever the category list value changes.
 */
internal suspend fun bindSupportedDecodersUi(fragment: SupportedDecodersFragment): Unit {
    val listFlow = DecoderListFlow(fragment.viewModel.value.stateFlow)
    // Deduplication keys on the list value alone, so a new revision carrying an equal list is
    // dropped before any rebuild.
    val mapped = listFlow.distinctUntilChangedBy(ValueExtractor).map { it.value }
    val collector = PreferenceListCollector(fragment)
    mapped.collect(collector)
}
