/*
 * Lists the installed apps that can launch on a TV home screen, reading the system package
 * manager. queryLeanbackApps resolves every activity declaring the leanback launcher category. It
 * drops this app's own package and turns each remaining match into an IconItem with an image and a
 * label. isGame classifies an app from its ApplicationInfo. excludedPackages is a shared static
 * list that the sectioning loader and PackageOrderComparator both read, so its order sets the
 * display order of those packages.
 */
package app.repository;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.model.IconItem;
import app.network.api.SubscribedAppsApi;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LauncherAppRepository {
    public static final LauncherAppRepository Companion = null;
    /**
     * Order matters: PackageOrderComparator sorts by each package's index in this list.
     */
    public static final List<String> excludedPackages = CollectionsKt.listOf(new String[]{"com.android.vending", "com.google.android.videos",
            "com.google.android.youtube.tv", "com.google.android.youtube.tvmusic", "com.google.android.play.games"});
    public final Function0<SubscribedAppsApi> apiProvider;
    public final CoroutineDispatcher ioDispatcher;
    public final PackageManager packageManager;
    public final String ownPackageName;

    public LauncherAppRepository(Context context, Function0<? extends SubscribedAppsApi> function0, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.apiProvider = (Function0<SubscribedAppsApi>) function0;
        this.ioDispatcher = ioDispatcher;
        // Captured once. The query, banner, icon and label lookups all go through this manager.
        this.packageManager = context.getPackageManager();
        this.ownPackageName = context.getPackageName();
    }

    public static final List queryLeanbackApps(LauncherAppRepository launcherAppRepository) {
        Objects.requireNonNull(launcherAppRepository);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LEANBACK_LAUNCHER");
        // Flag 0 applies no extra match filtering. Every activity matching the action and category
        // is returned.
        List<ResolveInfo> queryIntentActivities = launcherAppRepository.packageManager.queryIntentActivities(intent, 0);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "packageManager.queryIntentActivities(intent, 0)");
        ArrayList arrayList = new ArrayList();
        for (Object obj : queryIntentActivities) {
            // Skips activities from this app itself, so the launcher never lists its own entry.
            if (!Intrinsics.areEqual(((ResolveInfo) obj).activityInfo.packageName, launcherAppRepository.ownPackageName)) {
                arrayList.add(obj);
            }
        }
        // Presized to the filtered count, since exactly one IconItem is produced per kept match.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(launcherAppRepository.toAppItem((ResolveInfo) it.next()));
        }
        return arrayList2;
    }

    public static final boolean isGame(LauncherAppRepository launcherAppRepository, ApplicationInfo applicationInfo) {
        // A null repository throws NullPointerException here, before the ApplicationInfo is read.
        Objects.requireNonNull(launcherAppRepository);
        // Before API 26 games carry the FLAG_IS_GAME flag; from API 26 on they use CATEGORY_GAME.
        if (Build.VERSION.SDK_INT < 26) {
            if ((applicationInfo.flags & 33554432) == 33554432) {
                return true;
            }
        } else if (applicationInfo.category == 0) {
            return true;
        }
        return false;
    }

    public final IconItem toAppItem(ResolveInfo resolveInfo) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        Intrinsics.checkNotNullExpressionValue(activityInfo, "activityInfo");
        // A TV banner is preferred. When the activity and its app declare none, the regular icon
        // is used instead, and loadIcon falls back to the system default icon.
        Drawable loadBanner = resolveInfo.activityInfo.loadBanner(this.packageManager);
        if (loadBanner == null) {
            loadBanner = resolveInfo.activityInfo.loadIcon(this.packageManager);
        }
        // loadLabel returns a CharSequence, so it is turned into a String for the collator-based
        // sorts.
        return new IconItem(activityInfo, loadBanner, resolveInfo.activityInfo.loadLabel(this.packageManager).toString());
    }
}
