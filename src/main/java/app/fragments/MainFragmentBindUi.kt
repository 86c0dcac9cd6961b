package app.fragments

import app.fragments.MainFragment
import app.tvui.RouteBus
import app.viewmodels.MenuItem
import androidx.lifecycle.lifecycleScope

private fun MainFragment.bindUi() = RouteBus.routeFlow collectIn viewLifecycle { route ->
    val fragment = menuFragment
    val gridFragment = fragment.gridFragment
    val menuItems = gridFragment.presenterSelector.items()
    // resolve target item for requested route
    var target = menuItems.firstOrNull { it.id == route }
    // True when no menu item matches the route; target is then null because the route names no
    // item shown.
    val targetWasFolded = menuItems.isEmpty() || menuItems.none { it.id == target?.id }
    // Falls back to the first item that is neither a folder nor a section, else the last item.
    if (targetWasFolded) target = menuItems.firstOrNull { it !is MenuItem.MenuItemFolder && it !is MenuItem.MenuItemSection } ?: menuItems.lastOrNull()
    // select the target and refresh the previously and newly selected items
    val selected = gridFragment.itemPresenter.selectedItem
    gridFragment.itemPresenter.selectedItem = target
    // Both the old and new positions are redrawn so the previous highlight clears and the new one
    // appears.
    if (selected != null) gridFragment.presenterSelector.notifyItemChanged(menuItems.indexOfFirst { it.id == selected.id })
    gridFragment.presenterSelector.notifyItemChanged(menuItems.indexOfFirst { it.id == target?.id })
}

// mainfrag: the main screen's view job starts this binding by the file's name; the infix helpers it is written with.
internal fun MainFragmentBindUi(fragment: MainFragment) = fragment.bindUi()

private class MainViewCollector<T>(val owner: androidx.lifecycle.LifecycleOwner, val action: suspend (T) -> Unit)

private fun <T> MainFragment.viewLifecycle(action: suspend (T) -> Unit) = MainViewCollector(viewLifecycleOwner, action)

private infix fun <T> kotlinx.coroutines.flow.Flow<T>.collectIn(collector: MainViewCollector<T>) =
    collector.owner.lifecycleScope.launchWhenStarted { collect { collector.action(it) } }
