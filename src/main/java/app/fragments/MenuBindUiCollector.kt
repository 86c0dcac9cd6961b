/*
 * Keeps the main menu grid in step with the view model's sections. Each non-empty list goes to the
 * grid's presenter selector, the selection is kept only if its id is still present, and the grid
 * is moved to the selected item's position.
 */
package app.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.tvui.TypedItemDiffCallback
import app.viewmodels.MenuItem
import kotlinx.coroutines.flow.collect

class MenuBindUiCollector(private val fragment: MainFragment) {
    suspend operator fun invoke() {
        // repeatOnLifecycle cancels collection when the view stops, restarts it when the view
        // starts again, and suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.sections.collect { menuItems ->
                // The view model starts from an empty list, before the menu is built.
                if (menuItems.isEmpty()) return@collect
                val menuFragment = fragment.menuFragment
                val gridFragment = menuFragment.gridFragment
                gridFragment.presenterSelector.setItems(
                    menuItems,
                    TypedItemDiffCallback.INSTANCE,
                )

                // Fall back to the first regular section when the current selection is gone.
                val selected =
                    gridFragment.selectionHolder.selectedItem?.id
                if (selected == null || menuItems.none { it.id == selected }) {
                    gridFragment.selectionHolder.selectedItem =
                        menuItems.firstOrNull { it !is MenuItem.MenuItemSection && it !is MenuItem.MenuItemFolder } ?: menuItems.first()
                }

                // Items are matched by id, so if ids repeat, the first match wins.
                val selectedPosition =
                    menuItems
                        .indexOfFirst { it.id == gridFragment.selectionHolder.selectedItem?.id }
                gridFragment.selectedPosition = selectedPosition
            }
        }
    }
}
