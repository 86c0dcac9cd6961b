/*
 * Handles a click on the paged notifications list by the item's NotificationListItem type.
 * Dismiss-all works on the grid adapter's current list and then reloads through fragment.pager,
 * with fragment.dataSource supplying the pages. An entry's click reads the clicked
 * NotificationPresenter card to choose between deleting and opening. Deleting either dismisses a
 * system notification at once or reloads the pages around the entry. Opening either broadcasts the
 * notification's key or navigates the activity's nav controller to a deep link or the web view.
 */
package app.fragments

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.items.NotificationListItem
import app.presenters.NotificationPresenter
import app.utils.AsyncDifferObjectAdapter
import eu.obvano.tv.fragments.NotificationsFragment
import mg.izytv.izytv.R

/**
 * ItemClickListener2's first kind-1 branch, for a paged notifications list with a delete-selected
 * card state. The notifications screen has neither (NotificationsClickListener serves kind 1), so
 * this stays out of the build.
 */
fun notificationsPagingClick(fragment: NotificationsFragment, itemViewHolder: Presenter.ViewHolder?, item: Any?) {
                val fragment = fragment as NotificationsFragment
                // A null item, or any type other than the two below, ends the click with no
                // effect.
                when (item) {
                    is NotificationListItem.DismissAll -> {
                        // Reads the adapter's current list as it is at click time. Dismissing
                        // entries while looping does not change this snapshot.
                        val presenterAdapter = fragment.gridFragment.O0() as AsyncDifferObjectAdapter<*>
                        // Only system notifications are dismissed here. Other entries stay until
                        // the pager reload below replaces the list.
                        for (it in presenterAdapter.currentList) {
                            // Only entries are matched; any other item in the list, the
                            // dismiss-all card included, passes through this when untouched.
                            when (it) {
                                is NotificationListItem.Entry -> if (it.notification.isSystemNotification) {
                                    // Each system entry is dismissed once, in list order, before
                                    // the reload is launched.
                                    fragment.dismissNotification(it.notification)
                                }
                            }
                        }
                        // launchWhenCreated holds off the reload until the fragment is at least
                        // CREATED, so it does not run against a destroyed view.
                        fragment.lifecycleScope.launchWhenCreated {
                            fragment.pager.load {
                                // afterId = null reloads the list from the start rather than
                                // appending after an existing entry.
                                fragment.dataSource.loadMoreNotifications(afterId = null)
                            }
                        }
                    }

                    is NotificationListItem.Entry -> {
                        // The delete-selected state lives on the card view, so clicks that do not
                        // come from a NotificationPresenter card are ignored.
                        if (itemViewHolder !is NotificationPresenter.ViewHolder) return
                        // The delete-selected state comes before opening: a card in that state
                        // never opens its notification or link, whatever its kind.
                        if (itemViewHolder.cardView.isDeleteSelected) {
                            // System notifications are dismissed directly. Other notifications
                            // trigger a reload that keeps the clicked entry as the anchor on both
                            // sides.
                            if (item.notification.isSystemNotification) {
                                // A system notification is dismissed with no reload, so the list
                                // changes only through what dismissNotification does.
                                fragment.dismissNotification(item.notification)
                            } else {
                                // As with dismiss-all, the reload waits until the fragment is at
                                // least CREATED before it runs.
                                fragment.lifecycleScope.launchWhenCreated {
                                    // Loading both before and after the clicked notification
                                    // refreshes the page around it, so the list does not jump back
                                    // to the top.
                                    fragment.pager.load(
                                        before = { fragment.dataSource.loadPreviousNotifications(item.notification) },
                                        after = { fragment.dataSource.loadMoreNotifications(item.notification) },
                                    )
                                }
                            }
                        } else if (item.notification.isSystemNotification) {
                            // System notifications are opened by the TV recommendations service
                            val openNotificationIntent =
                                Intent("com.android.tv.action.OPEN_NOTIFICATION").apply {
                                    // Setting the package limits the broadcast to that one
                                    // receiver. Without it, any app registered for the action
                                    // would get the notification key.
                                    setPackage("com.google.android.tvrecommendations")
                                    // The receiver identifies the system notification by this key,
                                    // so it must be the key exactly as reported.
                                    putExtra("sbn_key", item.notification.key)
                                }
                            // If the fragment is detached, context is null and the click is
                            // silently dropped.
                            fragment.context?.sendBroadcast(openNotificationIntent)
                        } else {
                            val url = item.notification.url
                            // Notifications with no URL, or an empty or blank one, do nothing when
                            // opened.
                            if (url.isNullOrBlank()) return
                            // Uses the activity-level nav controller, so the target opens in the
                            // main container and not inside this fragment's own host.
                            val routeController = fragment.requireActivity()
                                .findNavController(R.id.nav_host_fragment_container_view)
                            val uri = url.toUri()
                            // URLs that match a deep link in the graph open in the app. Everything
                            // else falls back to the web view.
                            if (routeController.graph.hasDeepLink(uri)) {
                                // navigate(Uri) throws IllegalArgumentException when no deep link
                                // matches, which the graph check above keeps from happening.
                                routeController.navigate(uri)
                            } else {
                                // The URL is encoded so that its own slashes and query characters
                                // do not split the route. close_url is written as the literal text
                                // "null".
                                routeController.navigate("web_view/${Uri.encode(url)}?close_url=${null}")
                            }
                        }
                    }

                    else -> return
                }
}
