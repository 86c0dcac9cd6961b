/*
 * Lists the app's screens and dialogs as singleton objects of one sealed class, each holding a
 * fixed human-readable title. Because the hierarchy is sealed, a when expression over Screen
 * without an else branch must name every object, so adding one here makes each such match fail to
 * compile until it handles the new case. The section comments only group objects for reading and
 * have no effect at runtime.
 */
package app.auth

sealed class Screen(@JvmField val title: String) {
    // === Top-Level Screens ===
    object HomeScreen : Screen("Home")
    object LoginScreen : Screen("Login")

    // === Selection Screens ===
    object ProviderSelectionScreen : Screen("Provider Selection")
    object DvbRegionSelectionScreen : Screen("DVB Region Selection")
    object ProfileSelectionScreen : Screen("Profile Selection")

    // === Authentication Screens ===
    object PinScreen : Screen("PIN")
    object QrCodeLoginScreen : Screen("QR Code Login")
    object MacAddressLoginScreen : Screen("MAC Address Login")


    // === Main Content Screens ===
    object TvGuideScreen : Screen("TV Guide")
    object ChannelsScreen : Screen("Channels")

    object VodScreen : Screen("VOD")
    object RecordingsScreen : Screen("Recordings")
    object SearchScreen : Screen("Search")
    object AppsAndGamesScreen : Screen("Apps & Games")
    object MyAppsScreen : Screen("My Apps")
    // === Settings & Account ===
    object AccountScreen : Screen("Account")
    object AppPreferencesScreen : Screen("App Preferences")
    object SystemSettingsScreen : Screen("System Settings")
    object NotificationsScreen : Screen("Notifications")

    // === Detail Screens ===
    object CategoryDetailScreen : Screen("Category Detail")
    object EventDetailScreen : Screen("Event Detail")
    object ImageDetailScreen : Screen("Image Detail")
    object PornhubWebViewScreen : Screen("Pornhub Web View")
    object RecordingDetailScreen : Screen("Recording Detail")
    object VodDetailScreen : Screen("VOD Detail")
    object WebViewScreen : Screen("Web View")
    object XVideosWebViewScreen : Screen("XVideos Web View")

    // === Video Player Screens ===
    object RecordingPlayerScreen : Screen("Recording Player")
    object TvPlayerScreen : Screen("TV Player")
    object VodPlayerScreen : Screen("VOD Player")
    object YouTubePlayerScreen : Screen("YouTube Player")

    // === Player Menus ===
    object NextPlaybackItemsScreen : Screen("Next Playback Items")
    object PlaybackTimeoutScreen : Screen("Playback Timeout")
    object PlayerChannelCategoriesMenuScreen : Screen("Player Channel Categories Menu")
    object PlayerChannelsMenuScreen : Screen("Player Channels Menu")
    object PlayerEventsMenuScreen : Screen("Player Events Menu")

    // === Playback Settings Screens ===
    object AudioSelectionScreen : Screen("Audio Selection")
    object BitrateSelectionScreen : Screen("Bitrate Selection")
    object ClosedCaptionsSelectionScreen : Screen("Closed Captions Selection")

    // === Global Dialogs ===
    object ExitConfirmationScreen : Screen("Exit Confirmation")
    object IncorrectDateTimeErrorScreen : Screen("Incorrect Date & Time Error")
    object LogoutConfirmationScreen : Screen("Logout Confirmation")
    object NoInternetErrorScreen : Screen("No Internet Error")
    object SessionErrorScreen : Screen("Session Error")
}
