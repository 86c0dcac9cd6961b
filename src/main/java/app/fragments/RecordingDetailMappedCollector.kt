/*
 * Adapts a row-list collector to take program detail states, forwarding each state's rows
 * downstream unchanged, with no filtering or deduplication.
 */
package app.fragments

import app.home.ListItem2
import app.viewmodels.ProgramDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RecordingDetailMappedCollector(
    private val downstream: FlowCollector<List<ListItem2>>
) : FlowCollector<ProgramDetailViewModel.ProgramDetailState> {

    override suspend fun emit(value: ProgramDetailViewModel.ProgramDetailState) {
        downstream.emit(value.rows)
    }
}
