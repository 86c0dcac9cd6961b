/*
 * Sorts the TV launcher's apps into up to three sections for display. It queries the launcher
 * repository once for every leanback app. It then filters that one list three times: items whose
 * package is in the repository's excludedPackages list, items the repository reports as games, and
 * items that fall in neither group. Each group is sorted into a new list and wrapped as an
 * AppSection with ids 0, 1 and 2. A group that comes out empty is left out, so the result holds
 * zero to three sections, always in id order.
 */
package app.repository;

import android.content.pm.ApplicationInfo;

import app.model.AppSection;
import app.model.IconItem;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

@DebugMetadata(c = "eu.obvano.data.repositories.AppRepository$getAppsAndGames$2", f = "AppRepository.kt", l = {}, m = "invokeSuspend")
public final class AppsAndGamesLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LauncherAppRepository repository;

    public AppsAndGamesLoader(LauncherAppRepository launcherAppRepository, Continuation<? super AppsAndGamesLoader> continuation) {
        // Arity 2: the lambda takes a coroutine scope and a continuation.
        super(2, (Continuation) continuation);
        this.repository = launcherAppRepository;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start builds a fresh instance, so every run gets its own coroutine state and shares
        // only the repository.
        return (Continuation<Unit>) (Continuation) new AppsAndGamesLoader(this.repository, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast. The body never reads it.
        return ((AppsAndGamesLoader) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any work starts.
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        // One collator for the default locale is shared by both label sorts, so sections 1 and 2
        // use the same language-aware order.
        Collator collator = Collator.getInstance();
        // A single query, so all three sections are cut from the same snapshot of installed apps.
        List<IconItem> queryLeanbackApps = LauncherAppRepository.queryLeanbackApps(this.repository);
        // Section 0: the listed Google packages, in list order.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : queryLeanbackApps) {
            LauncherAppRepository companion = LauncherAppRepository.Companion;
            if (LauncherAppRepository.excludedPackages.contains(((IconItem) obj2).activityInfo.packageName)) {
                arrayList2.add(obj2);
            }
        }
        // Orders by position in excludedPackages. If vending and youtube.tv are both installed,
        // vending (index 0) comes before youtube.tv (index 2), whatever their labels.
        List sortedWith = CollectionsKt.sortedWith(arrayList2, new PackageOrderComparator());
        // An empty section is skipped, so a section's position in the result need not match its
        // id.
        if (!sortedWith.isEmpty()) {
            arrayList.add(new AppSection(sortedWith, 0L, 2));
        }
        // Section 1: games, sorted by label.
        LauncherAppRepository launcherAppRepository = this.repository;
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : queryLeanbackApps) {
            ApplicationInfo applicationInfo = ((IconItem) obj3).activityInfo.applicationInfo;
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "it.activityInfo.applicationInfo");
            // Membership depends only on isGame. Nothing here excludes the listed packages, so an
            // item can land in both section 0 and section 1.
            if (LauncherAppRepository.isGame(launcherAppRepository, applicationInfo)) {
                arrayList3.add(obj3);
            }
        }
        Intrinsics.checkNotNullExpressionValue(collator, "collator");
        List sortedWith2 = CollectionsKt.sortedWith(arrayList3, new LabelComparator(collator));
        if (!sortedWith2.isEmpty()) {
            arrayList.add(new AppSection(sortedWith2, 1L, 1));
        }
        // Section 2: all remaining apps, sorted by label.
        LauncherAppRepository launcherAppRepository2 = this.repository;
        ArrayList arrayList4 = new ArrayList();
        for (Object obj4 : queryLeanbackApps) {
            LauncherAppRepository companion = LauncherAppRepository.Companion;
            IconItem iconItem = (IconItem) obj4;
            boolean z = false;
            // An item passes only when it is neither listed nor a game. Those two tests decide it
            // without any other check.
            if (!LauncherAppRepository.excludedPackages.contains(iconItem.activityInfo.packageName)) {
                ApplicationInfo applicationInfo2 = iconItem.activityInfo.applicationInfo;
                Intrinsics.checkNotNullExpressionValue(applicationInfo2, "it.activityInfo.applicationInfo");
                if (!LauncherAppRepository.isGame(launcherAppRepository2, applicationInfo2)) {
                    z = true;
                }
            }
            if (z) {
                arrayList4.add(obj4);
            }
        }
        List sortedWith3 = CollectionsKt.sortedWith(arrayList4, new LabelSortComparator(collator));
        if (!sortedWith3.isEmpty()) {
            arrayList.add(new AppSection(sortedWith3, 2L, 4));
        }
        // A mutable ArrayList of AppSection, possibly empty when no leanback apps are installed.
        return arrayList;
    }
}
