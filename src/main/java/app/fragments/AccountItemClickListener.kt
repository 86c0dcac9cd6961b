/*
 * Routes Leanback item clicks to one of two behaviours, chosen by the kind passed at construction.
 * For kind 0 the target is treated as an AccountFragment, and the clicked item's type picks a
 * navigation route, a settings intent or a fragment result. Any other kind treats the target as an
 * ItemClickForwardingFragment and passes the click to each of its registered listeners. Items of
 * unmatched types do nothing, and no state is kept beyond the two constructor values.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.OnItemViewClickedListener as h_2
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.account.AppPreferencesItem
import app.account.DvbRegionItem
import app.account.LoginItem
import app.account.LogoutItem
import app.account.ProfileSelectionItem
import app.account.SystemSettingsItem
import app.tvui.AppShared
import eu.obvano.tv.fragments.AccountFragment
import mg.izytv.izytv.R

// kind 0 handles clicks on the account screen; any other kind forwards the click
// to the listeners registered on an ItemClickForwardingFragment.
class AccountItemClickListener(val target: Fragment, val kind: Int) : h_2 {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with a fragment that is
                // not an AccountFragment.
                val fragment = target as AccountFragment
                when (item) {
                    is AppPreferencesItem -> fragment.navController?.navigate("app_preferences")
                    is ProfileSelectionItem -> fragment.navController?.navigate("profile_selection")
                    is DvbRegionItem -> {
                        // The list copy lets the first network be removed without touching the
                        // item, and removeAt throws on an empty list. In the template, the removal
                        // runs before joinToString, so networks [A, B, C] give
                        // "dvb_region_selection/A?remaining_dvb_networks=B,C&uiStyle=1".
                        val networksList = item.dvbNetworks.toMutableList()
                        // Every navigate call here is skipped silently when navController is null.
                        fragment.navController?.navigate(
                            "dvb_region_selection/${networksList.removeAt(0)}?remaining_dvb_networks=${networksList.joinToString(",")}&uiStyle=1"
                        )
                    }
                    is LoginItem -> {
                        // With a current user present this navigates to the login route; otherwise
                        // the login request is posted as a fragment result for a listener on the
                        // nav host's parent manager to pick up.
                        if (AppShared.shared.currentUser.value != null) {
                            fragment.navController?.navigate("login")
                        } else {
                            // The !! throws if no fragment is attached to the nav host container.
                            fragment.requireActivity().supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment_container_view)!!
                                .parentFragmentManager.setFragmentResult(
                                    "AccountFragment.onNavigateToLogin", Bundle.EMPTY
                                )
                        }
                    }
                    is LogoutItem -> fragment.navController?.navigate("logout_confirmation")
                    is SystemSettingsItem -> {
                        // The PIN comes from a string resource, so its length decides which
                        // settings route is taken.
                        val pin = fragment.getString(R.string.settings_pin)
                        when {
                            "exampleGooglePlayStore".equals("AtvLauncher", ignoreCase = true) -> {
                                fragment.startActivity(Intent(Settings.ACTION_SETTINGS).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                })
                            }
                            // A four-character PIN is put into the route so that the next screen
                            // can check it before opening system settings; any other length skips
                            // the PIN step.
                            pin.length == 4 -> {
                                fragment.navController?.navigate("system_settings_pin/$pin")
                            }
                            else -> fragment.navController?.navigate("system_settings")
                        }
                    }
                }
            }
            else -> {
                // The same cast rule applies here: a target of another type throws
                // ClassCastException.
                val fragment = target as ItemClickForwardingFragment
                for (listener in fragment.itemClickListeners) {
                                        // The same four arguments are passed unchanged to each
                                        // listener, in list order.
                                        listener.onItemClicked(itemViewHolder, item, rowViewHolder, row)
                }
            }
        }
    }
}
