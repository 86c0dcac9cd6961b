/*
 * Builds the coroutine bodies and small listener objects that the main screen attaches to its
 * view, its lifecycle, its back dispatcher and its menu grid, each holding the MainFragment it
 * acts on. The view job binds the route and then runs the collector that MenuBindUiCollector
 * returns. The lifecycle job reads the "startup_action" argument and navigates at most once per
 * fragment, guarded by startupLinkHandled. Back presses and menu clicks act through the fragment's
 * navController, its focus methods and isMenuOpen.
 */
package app.fragments

import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.navigation.fragment.findNavController
import eu.obvano.tv.fragments.MainMenuFragment
import eu.obvano.tv.viewmodels.StartupAction
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's view job: the route binding (RouteBus → selected menu item) and the menu's
 * items from MainMenuViewModel, for as long as the view lives.
 */
@Suppress("FunctionName")
fun MainFragmentViewJob(fragment: MainFragment, unused: Any?): suspend CoroutineScope.() -> Unit = {
    MainFragmentBindUi(fragment)
    MenuBindUiCollector(fragment)()
}

/**
 * The main screen's fragment job: the start-up actions that open a screen other than the player
 * (PlayChannel is played in onViewCreated): a deep link through the app's graph, a web page in the
 * menu's content. Each fragment handles its start-up action once.
 */
@Suppress("FunctionName")
fun MainFragmentLifecycleJob(fragment: MainFragment, unused: Any?): suspend CoroutineScope.() -> Unit = {
    if (!fragment.startupLinkHandled) {
        // The flag is set before the action runs, so a second run of this body on the same
        // fragment skips the action, even if the navigation below threw.
        fragment.startupLinkHandled = true
        when (val action = fragment.requireArguments().getParcelable<StartupAction>("startup_action")) {
            is StartupAction.DeepLink -> fragment.findNavController().let { nav ->
                if (nav.graph.hasDeepLink(action.uri)) nav.navigate(action.uri)
            }
            is StartupAction.OpenWebView -> fragment.navController.navigate("web_view/" + Uri.encode(action.url))
            else -> {}
        }
    }
}

/**
 * Back on the main screen: back in the content first, then into the menu, and from the open menu
 * to the exit confirmation.
 */
class MainBackPressedCallback(private val fragment: MainFragment) : (OnBackPressedCallback) -> Unit {
    /**
     * Only the first true check acts, so while a page sits on the content's back stack, back pops
     * it even if the menu is open.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        when {
            fragment.navController.previousBackStackEntry != null -> fragment.navController.popBackStack()
            // At the content's first page with the menu closed, back only moves focus to the menu;
            // exit confirmation needs a second back press with the menu open.
            !fragment.isMenuOpen -> fragment.focusMenu()
            else -> fragment.findNavController().navigate("exit_confirmation")
        }
    }
}

/** A click on a menu entry hands the focus to the content it opened (the menu collapses). */
class FragmentLambdaGroup(private val fragment: MainFragment, private val id: Int) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // The clicked item and row are not read, so every menu click moves focus the same way.
        fragment.focusContent()
    }
}

/** Redraws the menu's items after the section presenter switched between expanded and collapsed. */
class MainMenuGridRefresh(private val grid: MainMenuFragment.GridFragment) : Runnable {
    override fun run() {
        // The range starts at 0 and spans size() items, so every item rebinds with the presenter's
        // current state; an empty adapter gives a zero-length range.
        grid.presenterSelector.notifyArrayItemRangeChanged(0, grid.presenterSelector.size())
    }
}
