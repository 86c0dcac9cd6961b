/*
 * Turns the device's leanback apps into AppSection rows. getHomeRows picks one of two loaders and
 * filters the result. The subscribed path fetches the package list, then filters and sorts the
 * device's apps on the I/O dispatcher.
 */
package app.repository

import app.model.AppSection
import app.model.IconItem
import java.text.Collator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The apps screen's rows. On launcher flavors ([launcher] true) every leanback app of the device, in
 * the Google apps, games and other apps sections; otherwise the one "my apps" section of the apps the
 * customer subscribed to. Sections without apps are left out.
 */
suspend fun LauncherAppRepository.getHomeRows(launcher: Boolean): List<AppSection> =
    (if (launcher) loadAppsAndGames() else loadSections()).filter { it.apps.isNotEmpty() }

/** Every leanback app of the device in up to three sections (AppsAndGamesLoader), on the I/O dispatcher. */
@Suppress("UNCHECKED_CAST")
suspend fun LauncherAppRepository.loadAppsAndGames(): List<AppSection> =
    withContext(ioDispatcher, AppsAndGamesLoader(this, null) as suspend CoroutineScope.() -> List<AppSection>)

/** The installed leanback apps whose package the middleware lists as subscribed, by label. */
suspend fun LauncherAppRepository.loadSections(): List<AppSection> {
    // This is fetched before switching dispatchers, on the caller's context. The Set makes each
    // per-app membership check constant time and collapses duplicate package names.
    val subscribed = apiProvider.invoke().getSubscribedApps().toSet()
    val apps = withContext(ioDispatcher) {
        // Entries that are not IconItem are dropped, since the package filter reads activityInfo.
        // The Collator uses the default locale, so labels sort by that language's rules rather
        // than by raw character codes.
        LauncherAppRepository.queryLeanbackApps(this@loadSections).filterIsInstance<IconItem>()
            .filter { it.activityInfo.packageName in subscribed }
            .sortedWith(LabelComparator(Collator.getInstance()))
    }
    // This is always one section, even with no apps. getHomeRows is what drops it when it is
    // empty.
    return listOf(AppSection(apps, 3L, AppSection.Type.MyApps))
}
