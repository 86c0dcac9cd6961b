/*
 * Each card is a Leanback Action. Its id is its R.id resource widened to Long, and its label is
 * read once, at construction, from string resources through the given Context. The cards hold no
 * behaviour of their own. DvbRegionItem alone carries data: the network list it was built with.
 */
package app.account

import android.content.Context
import androidx.leanback.widget.Action
import mg.izytv.izytv.R

/**
 * The account screen's action cards (IconCardPresenter shows their label); the click listener
 * tells them apart by class.
 */
class AppPreferencesItem(context: Context) : Action(R.id.action_app_preferences.toLong(), context.getString(R.string.label_app_preferences))

class ProfileSelectionItem(context: Context) : Action(R.id.action_change_profile.toLong(), context.getString(R.string.label_change_profile))

/** Opens the region selection for the first of [dvbNetworks], the rest following it. */
class DvbRegionItem(context: Context, val dvbNetworks: List<String>) : Action(R.id.action_dvb_regions_selection.toLong(), context.getString(R.string.label_dvb_regions))

class LoginItem(context: Context) : Action(R.id.action_log_in.toLong(), context.getString(R.string.label_log_in))

class LogoutItem(context: Context) : Action(R.id.action_log_out.toLong(), context.getString(R.string.label_log_out))

class SystemSettingsItem(context: Context) : Action(R.id.action_system_settings.toLong(), context.getString(R.string.label_system_settings))
