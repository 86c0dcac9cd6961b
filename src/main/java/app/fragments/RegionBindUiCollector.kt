/*
 * Turns the view model's region list into the region screen's guided actions whenever its revision
 * changes, then selects the first checked action. The none and all entries become non-focusable
 * actions with fixed ids, while the default entry and each region become checkable actions that
 * share one check set.
 */
package app.fragments

import androidx.leanback.widget.Action
import androidx.leanback.widget.GuidedAction
import app.home.RegionItem
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

class RegionBindUiCollector(private val fragment: DvbRegionSelectionFragment) {
    suspend operator fun invoke() {
        fragment
            .viewModel
            .stateFlow
            .map { it.regions }
            .distinctUntilChangedBy { it.revision }
            .collect { actions ->
                // Setting the actions also refreshes the fragment's action adapter.
                fragment.actions = actions.value.map { region ->
                    when (region) {
                        is RegionItem.RegionItemNone -> {
                            // This action is non-focusable and has no title, so d-pad focus skips
                            // it; requireContext() throws IllegalStateException if the fragment is
                            // detached when a new state arrives.
                            GuidedAction.Builder(fragment.requireContext())
                                .id(GuidedAction.ACTION_ID_NEXT)
                                .focusable(false)
                                .build()
                        }
                        is RegionItem.RegionItemAll -> {
                            GuidedAction.Builder(fragment.requireContext())
                                .id(GuidedAction.ACTION_ID_CURRENT)
                                .focusable(false)
                                .build()
                        }
                        is RegionItem.RegionItemDefault -> {
                            // DEFAULT_CHECK_SET_ID puts this action and every region action in one
                            // check set, where Leanback keeps only one of them checked at a time.
                            GuidedAction.Builder(fragment.requireContext())
                                .id(Action.NO_ID)
                                .title(fragment.requireContext().getString(R.string.label_none))
                                .checked(region.isChecked)
                                .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                                .build()
                        }
                        is RegionItem.RegionItemRegion -> {
                            // The region's own id becomes the action id, so the action id
                            // identifies the region.
                            GuidedAction.Builder(fragment.requireContext())
                                .id(region.region.id)
                                .title(region.region.name)
                                .checked(region.isChecked)
                                .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                                .build()
                        }
                    }
                }

                // indexOfFirst returns -1 when no action is checked, and that -1 is assigned as it
                // is; if several actions are checked, the first one wins.
                fragment.selectedActionPosition = fragment.actions.indexOfFirst { it.isChecked }
            }
    }
}
