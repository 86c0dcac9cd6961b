/*
 * Orders IconItems by where their package sits in LauncherAppRepository.excludedPackages. A
 * package not in the list gets index -1 and sorts ahead of every listed one. Two unlisted items
 * compare equal.
 */
package app.repository;

import android.content.pm.ActivityInfo;

import app.model.IconItem;

import java.util.Comparator;
import java.util.List;
import app.navigation.DeviceUtils;

public final class PackageOrderComparator<T> implements Comparator<T> {
    public PackageOrderComparator() {
    }

    @Override
    public final int compare(T t, T t2) {
        LauncherAppRepository companion = LauncherAppRepository.Companion;
        List<String> list = LauncherAppRepository.excludedPackages;
        ActivityInfo activityInfo = ((IconItem) t).activityInfo;
        int indexOf = list.indexOf(activityInfo.packageName);
        return Integer.compare(indexOf, LauncherAppRepository.excludedPackages.indexOf(((IconItem) t2).activityInfo.packageName));
    }
}
