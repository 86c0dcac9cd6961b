/*
 * Builds the ordered list of main-menu entries and republishes it to sections every time the
 * notification stream emits. Collection runs on the injected dispatcher inside viewModelScope, so
 * it stops when the ViewModel is cleared. The folder entry always comes first and carries flags
 * derived from the notifications. Portal entries are added only when a portal exists, each gated
 * by showAllSections or the matching portal section flag. Store entries depend on the build
 * flavor. The list is rebuilt whole on each emission, never patched.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.obvano.tv.BuildConfig
import app.auth.ConnectivityObserver
import app.auth.InstallationInfo
import app.model.ChannelType
import app.repository.NotificationCleaner
import eu.obvano.data.model.Portal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainMenuViewModel(
    private val connectivityHelper: ConnectivityObserver,
    private val deviceInfo: InstallationInfo,
    private val hideRecordings: Boolean,
    private val notificationRepository: NotificationCleaner,
    private val portal: Portal?,
    private val showAllSections: Boolean,
    defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Stays empty until the notification flow first emits, so observers must cope with an empty
     * menu at start.
     */
    val sections = MutableStateFlow<List<MenuItem>>(emptyList())

    init {
        viewModelScope.launch(defaultDispatcher) {
            notificationRepository.getNotifications().collect { notifications ->
                sections.value = mutableListOf<MenuItem>().apply {
                    // For example, three notifications with one unread set both flags true, and an
                    // empty list sets both false.
                    add(MenuItemFolder(isUnreadNotificationIndicatorVisible = notifications.any { !it.isRead }, isNotificationButtonVisible = notifications.isNotEmpty()))
                    // Needs only a portal, not any section flag.
                    if (portal != null) {
                        add(MenuItemSection)
                    }

                    // The IP placeholder prefers the first ethernet address and falls back to the
                    // first wifi address. A null homepageSectionUrl passes null to
                    // MenuItemHomepage and skips all replacement.
                    if (portal != null && (showAllSections || portal.sections.hasHomepage)) {
                        // Fill the URL placeholders; a missing address is written as "null"
                        add(MenuItemHomepage(portal.homepageSectionUrl?.let { url ->
                            url.replace("{\$brand}", "examplebrand")
                                .replace("{\$installationId}", deviceInfo.installationId)
                                .replace("{\$ip}", "${connectivityHelper.ethernetIpAddresses.firstOrNull() ?: connectivityHelper.wifiIpAddresses.firstOrNull()}")
                                .replace("{\$mac}", "${connectivityHelper.localIpAddresses.firstOrNull()}")
                        }))
                    }

                    // Radio and Guide live inside this branch, so without the live section neither
                    // appears, even when hasRadios is set.
                    if (portal != null && (showAllSections || portal.sections.hasLive)) {
                        // The default channel type uses the same condition that adds MenuItemRadio
                        // below. When radio is hidden it is null.
                        add(MenuItemChannels(
                            defaultChannelType = if (showAllSections || portal.sections.hasRadios) ChannelType.Channel else null,
                            channelsSectionUrl = portal.channelsSectionUrl
                        ))
                        if (showAllSections || portal.sections.hasRadios) {
                            add(MenuItemRadio)
                        }
                        add(MenuItemGuide)
                    }

                    // hideRecordings suppresses hasRecordings but cannot override showAllSections.
                    if (portal != null && (showAllSections || (portal.sections.hasRecordings && !hideRecordings))) {
                        add(MenuItemRecordings(recordingsSectionUrl = portal.recordingsSectionUrl))
                    }

                    if (portal != null && (showAllSections || portal.sections.hasVods)) {
                        add(MenuItemVod(vodSectionUrl = portal.vodSectionUrl))
                    }

                    // Flavor matching ignores case. AospLauncher needs a portal but AtvLauncher
                    // does not, so an ATV flavor with a null portal still gets MenuItemAtvStore.
                    if (portal != null && BuildConfig.FLAVOR.equals("AospLauncher", true)) {
                        add(MenuItemStore)
                    } else if (BuildConfig.FLAVOR.equals("AtvLauncher", true)) {
                        add(MenuItemAtvStore)
                    }

                    if (!hideRecordings) {
                        add(MenuItemNotifications)
                    }
                }
            }
        }
    }
}
