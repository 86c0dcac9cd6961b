/*
 * Extension actions on MediaLibraryViewModel that emit their mutations into the collector they are
 * given. Load, refresh and retry make the same loadEventDetail call. The two toggles read their
 * button state from the header row in currentState and pick the matching add or remove mutation.
 */
package app.viewmodels

import app.home.HomeRow
import app.model.MutationType
import app.model.MyListButtonState
import kotlinx.coroutines.flow.FlowCollector

// The programme detail view model's actions: load, refresh and retry read the programme again; the
// my-list and record buttons add or remove according to the header's current state.

private typealias EventMutations = FlowCollector<MediaLibraryViewModel.Mutation>

/**
 * The header is the model of the first HomeRow.Event in the current rows. It is null while no such
 * row exists, for example before the first load finishes.
 */
private val MediaLibraryViewModel.header get() = currentState.rows.filterIsInstance<HomeRow.Event>().firstOrNull()?.model

internal suspend fun MediaLibraryViewModel.load(collector: EventMutations) = collector.loadEventDetail(this)

internal suspend fun MediaLibraryViewModel.refresh(collector: EventMutations) = collector.loadEventDetail(this)

internal suspend fun MediaLibraryViewModel.retry(collector: EventMutations) = collector.loadEventDetail(this)

/** A programme in my list is removed from it; otherwise it is added (a reminder when it is still to come). */
internal suspend fun MediaLibraryViewModel.toggleMyList(collector: EventMutations) {
    // A null header or any other button state emits nothing, so a press before the detail has
    // loaded does nothing.
    when (header?.myListButtonState) {
        MyListButtonState.Remove -> collector.removeEventFromMyList(this)
        MyListButtonState.Add -> collector.mutate(this)
        else -> Unit
    }
}

/** A recorded programme's recording is removed; a recordable one is recorded. */
internal suspend fun MediaLibraryViewModel.toggleRecord(collector: EventMutations) {
    // As with my list, a null header or any other record state emits nothing.
    when (header?.recordButtonState) {
        MutationType.Remove -> collector.removeEventRecording(this)
        MutationType.Add -> collector.mutateRollback(this)
        else -> Unit
    }
}
