/*
 * Fills in read-only summaries for the preference screen this fragment shows, chosen by the
 * screen's key, and handles the reboot entry. The about screen gets the build fingerprint and
 * incremental version. The ethernet screen lists the ConnectivityObserver's ethernet addresses,
 * and only that branch makes the lazy ethernetInfo resolve from Koin.
 */
package app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import app.auth.ConnectivityObserver;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import timber.log.Timber;
import mg.izytv.izytv.R;

public final class SystemPreferencesFragment extends BasePreferenceFragment {
    /**
     * Synchronized lazy, so the Koin lookup runs at most once, on the first getValue.
     */
    public final Lazy ethernetInfo = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new EthernetInfoInitializer(this, null, null));

    @Override
    public void onCreate(Bundle bundle) {
        String summaryText;
        super.onCreate(bundle);
        String screenKey = getPreferenceScreen().getKey();
        if (Intrinsics.areEqual(screenKey, "pref_screen_about_app")) {
            Preference fingerprint = findPreference("prefs_app_fingerprint");
            // findPreference returns null when the screen lacks the key, so each lookup is checked
            // before use.
            if (fingerprint != null) {
                fingerprint.setSummary(Build.FINGERPRINT);
            }
            Preference version = findPreference("prefs_app_version_incremental");
            if (version != null) {
                version.setSummary(Build.VERSION.INCREMENTAL);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(screenKey, "pref_screen_ethernet_settings")) {
            Preference summary = findPreference("prefs_ethernet_summary");
            if (summary == null) {
                return;
            }
            List<String> list = ((ConnectivityObserver) this.ethernetInfo.getValue()).ethernetIpAddresses;
            // An empty address list shows the label_none string instead of a blank summary.
            if (list.isEmpty()) {
                summaryText = getString(R.string.label_none);
            } else {
                // Joins one address per line with no prefix, postfix or limit; for example, two
                // addresses give a two-line summary.
                summaryText = CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null);
            }
            summary.setSummary(summaryText);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (Intrinsics.areEqual(preference.getKey(), "prefs_reboot")) {
            // 0 is PackageManager.PERMISSION_GRANTED; without the permission the click is only
            // logged.
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.REBOOT") == 0) {
                PowerManager powerManager = ContextCompat.getSystemService(requireContext(), PowerManager.class);
                if (powerManager != null) {
                    powerManager.reboot(null);
                }
            } else {
                Timber.d("Reboot requested but android.permission.REBOOT not granted.");
            }
            // Returning true marks the reboot click as handled whether or not a reboot was issued,
            // so the base class never sees it.
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
