/*
 * Routes a leanback click by the item's ListItem type; a click on any other type returns at once.
 * For the dismiss-all card it walks the grid adapter's current list and calls
 * fragment.dismissNotification for each system entry. It then sends Refresh into the view model's
 * actions channel from the fragment's lifecycle scope. A single notification either goes out as a
 * broadcast or is opened through the activity's main nav controller.
 */
package app.fragments

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.navigation.findNavController
import app.home.ListItem
import app.tvui.DiffedObjectAdapter
import app.viewmodels.NotificationsViewModel
import eu.obvano.tv.fragments.NotificationsFragment
import mg.izytv.izytv.R

/**
 * Clicks of the notifications centre: kind 1 of [ItemClickListener2], joined to the list this
 * screen shows (ListItem.Footer is the dismiss-all card, ListItem.NotificationItem one
 * notification). The dismiss-all card dismisses the system notifications then deletes the stored
 * ones (the view model's Refresh, after which the list reloads); a system notification opens
 * through the TV recommendations service, another through its link: a deep link of the main graph,
 * else the web view. (Kind 1's delete-selected branch has no card state to read here.)
 */
class NotificationsClickListener(private val fragment: NotificationsFragment) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        when (item) {
            is ListItem.Footer -> {
                // The grid's adapter must be a DiffedObjectAdapter or this cast throws;
                // currentList is the list as the adapter holds it at click time.
                val adapter = fragment.gridFragment.adapter as DiffedObjectAdapter<*>
                for (it in adapter.currentList) {
                    if (it is ListItem.NotificationItem && it.notification.isSystem) fragment.dismissNotification(it.notification)
                }
                // send is a suspending call, so it runs in a coroutine; launchWhenCreated holds it
                // back while the fragment is below CREATED.
                fragment.lifecycleScope.launchWhenCreated {
                    fragment.viewModel.actions.send(NotificationsViewModel.Action.Refresh)
                }
            }

            is ListItem.NotificationItem -> {
                if (item.notification.isSystem) {
                    val openNotificationIntent = Intent("com.android.tv.action.OPEN_NOTIFICATION").apply {
                        // With the package set, only that app's receiver gets the broadcast and
                        // the notification key.
                        setPackage("com.google.android.tvrecommendations")
                        putExtra("sbn_key", item.notification.key)
                    }
                    // A detached fragment has no context, so the click does nothing.
                    fragment.context?.sendBroadcast(openNotificationIntent)
                } else {
                    val url = item.notification.link
                    if (url.isNullOrBlank()) return
                    // The activity's nav host is used, so the target opens in the main container
                    // rather than inside the notifications fragment.
                    val routeController = fragment.requireActivity()
                        .findNavController(R.id.nav_host_fragment_container_view)
                    val uri = url.toUri()
                    // navigate(Uri) throws IllegalArgumentException for a URI that no deep link
                    // matches, so the graph is asked first.
                    if (routeController.graph.hasDeepLink(uri)) {
                        routeController.navigate(uri)
                    } else {
                        routeController.navigate("web_view/${Uri.encode(url)}?close_url=${null}")
                    }
                }
            }

            else -> return
        }
    }
}
