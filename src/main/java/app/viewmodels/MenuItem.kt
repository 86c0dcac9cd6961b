/*
 * A sealed hierarchy of main-menu sections. Each subclass fixes its id, native route, icon and
 * title in the base constructor. Data subclasses carry per-user values such as a portal URL or the
 * notification flags, and objects cover the fixed sections. The base works out route once, at
 * construction, so a section given a URL always routes to the web view. The typealiases below
 * expose the nested types under top-level names.
 */
package app.viewmodels

import android.net.Uri
import app.model.ChannelType
import mg.izytv.izytv.R

/**
 * A section of the main menu: its id (the route name the route bus selects it by), the route its
 * screen opens at in the menu's navigation host, its icon and title, and whether it marks new or
 * seen data. A section the portal serves as a web page ([url]) opens that page in the web view.
 */
sealed class MenuItem(
    @JvmField val id: String,
    nativeRoute: String,
    @JvmField val iconRes: Int,
    @JvmField val titleRes: Int,
    url: String? = null,
) {
    @JvmField
    val route: String = url?.let { "web_view/" + Uri.encode(it) } ?: nativeRoute

    /**
     * Both flags default to false for every section except the account one, which overrides them
     * with its notification flags.
     */
    open fun hasNewData(): Boolean = false

    open fun hasOldData(): Boolean = false

    /** The account section, first in the menu; it marks unread notifications, and read ones. */
    data class MenuItemFolder(
        val isUnreadNotificationIndicatorVisible: Boolean,
        val isNotificationButtonVisible: Boolean,
    ) : MenuItem("account", "account", R.drawable.profile_image_placeholder, R.string.section_account) {
        override fun hasNewData() = isUnreadNotificationIndicatorVisible
        override fun hasOldData() = isNotificationButtonVisible
    }

    /**
     * The search section. It has no URL parameter, so it always opens its native route.
     */
    object MenuItemSection : MenuItem("search", "search", R.drawable.browse_ic_search, R.string.section_search)

    /**
     * Home, channels, recordings and VOD take an optional portal URL. A null URL keeps the native
     * route.
     */
    data class MenuItemHomepage(val homepageSectionUrl: String?) :
        MenuItem("home", "home", R.drawable.browse_ic_home, R.string.section_home, homepageSectionUrl)

    /** The channels section: TV channels only while radios have their own section, else every channel. */
    data class MenuItemChannels(val defaultChannelType: ChannelType?, val channelsSectionUrl: String?) : MenuItem(
        "channels", "channels?channel_type=" + (defaultChannelType?.name?.lowercase() ?: ""),
        R.drawable.ic_play, R.string.section_channels, channelsSectionUrl,
    )

    /**
     * This is the channels route with the type fixed to radio. When MenuItemChannels has a null
     * type, its route ends in an empty channel_type value.
     */
    object MenuItemRadio : MenuItem("radio", "channels?channel_type=radio", R.drawable.browse_ic_radio, R.string.section_radio)

    object MenuItemGuide : MenuItem("tv_guide", "tv_guide", R.drawable.browse_ic_guide, R.string.section_tv_guide)

    data class MenuItemRecordings(val recordingsSectionUrl: String?) :
        MenuItem("recordings", "recordings", R.drawable.ic_record, R.string.section_recordings, recordingsSectionUrl)

    /** The VOD catalogue of every genre (genre 0). */
    data class MenuItemVod(val vodSectionUrl: String?) :
        MenuItem("vod", "vod/0", R.drawable.ic_movie_placeholder, R.string.section_vod, vodSectionUrl)

    /**
     * MenuItemStore and MenuItemAtvStore share id, route, icon and title, so selecting by the id
     * "apps" matches either one, and only their type tells them apart.
     */
    object MenuItemStore : MenuItem("apps", "apps", R.drawable.ic_more_items, R.string.section_my_apps)

    object MenuItemAtvStore : MenuItem("apps", "apps", R.drawable.ic_more_items, R.string.section_my_apps)

    object MenuItemNotifications :
        MenuItem("notifications", "notifications", R.drawable.ic_reminder_set, R.string.section_notifications)
}

/** The names the main menu's view model builds its sections under. */
typealias MenuItemFolder = MenuItem.MenuItemFolder
typealias MenuItemSection = MenuItem.MenuItemSection
typealias MenuItemHomepage = MenuItem.MenuItemHomepage
typealias MenuItemChannels = MenuItem.MenuItemChannels
typealias MenuItemRadio = MenuItem.MenuItemRadio
typealias MenuItemGuide = MenuItem.MenuItemGuide
typealias MenuItemRecordings = MenuItem.MenuItemRecordings
typealias MenuItemVod = MenuItem.MenuItemVod
typealias MenuItemStore = MenuItem.MenuItemStore
typealias MenuItemAtvStore = MenuItem.MenuItemAtvStore
typealias MenuItemNotifications = MenuItem.MenuItemNotifications
