/*
 * Tracks ids that failed recently and hides them from an ordered id list for 30 minutes, adding an
 * extra set that never expires. blacklist stamps the time, getBlacklistedIds rebuilds the active
 * set on every call, and getFilteredIds applies that set to ids. The same object also schedules
 * and cancels the periodic preferred-edge work through its WorkManager.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import timber.log.Timber;

public final class IdBlacklist {
  public static final long BLACKLIST_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(30);
  public final WorkManager storage;
  /**
   * Expired entries are never removed, only skipped; clearBlacklistedEdges empties the map.
   */
  public final HashMap<Long, Date> blacklistedAt;

  public List<Long> ids;
  public Set<Long> extraIds;

  public IdBlacklist(WorkManager storage) {
    this.storage = storage;
    this.blacklistedAt = new HashMap<>();

    this.ids = EmptyList.INSTANCE;
    this.extraIds = EmptySet.INSTANCE;
  }

  public final void blacklist(long id) {
    // Blacklisting an id again restarts its 30 minutes.
    blacklistedAt.put(id, new Date());
    Timber.d("blacklisting id %d", id);
  }

  public final Set<Long> getBlacklistedIds() {
    Map ids = this.blacklistedAt;
    Map recentEntries = new LinkedHashMap();
    Iterator entryIterator = ids.entrySet().iterator();
    while (entryIterator.hasNext()) {
      Map.Entry entry = (Map.Entry) entryIterator.next();
      // An entry counts only while younger than 1,800,000 ms: one stamped 10 minutes ago (600,000
      // ms) is kept, one stamped 31 minutes ago is not.
      boolean isMatch = new Date().getTime() - ((Date) entry.getValue()).getTime() < BLACKLIST_DURATION_MILLIS;
      if (isMatch) {
        recentEntries.put(entry.getKey(), entry.getValue());
      }
    }
    Set recentIds = recentEntries.keySet();
    Collection extraIds = this.extraIds;
    Number extraCount = extraIds.size();
    int capacity = MapsKt.mapCapacity(extraCount == null ? recentIds.size() * 2 : extraCount.intValue() + recentIds.size());
    // A set, so an id both recent and in extraIds appears once.
    LinkedHashSet blacklistedIds = new LinkedHashSet<>(capacity);
    blacklistedIds.addAll(recentIds);
    CollectionsKt.addAll(blacklistedIds, extraIds);
    return blacklistedIds;
  }

  public final List<Long> getFilteredIds() {
    Iterable ids = this.ids;
    Set<Long> blacklistedIds = getBlacklistedIds();
    Collection excluded = blacklistedIds;
    List filtered;
    // Keeps the order of ids and drops only blacklisted entries; either branch returns a new list.
    if (excluded.isEmpty()) {
      filtered = CollectionsKt.toList(ids);
    } else {
      ArrayList remaining = new ArrayList<>();
      for (Object id : ids) {
        if (!excluded.contains(id)) {
          remaining.add(id);
        }
      }
      filtered = remaining;
    }
    return filtered;
  }

  // start slice: the preferred-edge work MainActivity schedules through this holder of the edge ids
  /** Measures the edges every hour while connected (PreferredEdgeWorker); an existing schedule is kept. */
  public final void schedulePreferredEdgeUpdate() {
    androidx.work.PeriodicWorkRequest request = new androidx.work.PeriodicWorkRequest.Builder(eu.obvano.data.utils.PreferredEdgeWorker.class, 1, TimeUnit.HOURS)
        .setConstraints(new androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
        .build();
    // KEEP leaves an existing schedule under this name untouched, so repeated calls do not reset
    // the hourly timer; cancelPreferredEdgeUpdate uses the same name.
    storage.enqueueUniquePeriodicWork("preferredEdgeWork", androidx.work.ExistingPeriodicWorkPolicy.KEEP, request);
  }

  public final void cancelPreferredEdgeUpdate() {
    storage.cancelUniqueWork("preferredEdgeWork");
  }

  /** Forgets the failed edges and the measured order. */
  public final void clearBlacklistedEdges() {
    blacklistedAt.clear();
    // extraIds is left unchanged.
    ids = EmptyList.INSTANCE;
  }
}
