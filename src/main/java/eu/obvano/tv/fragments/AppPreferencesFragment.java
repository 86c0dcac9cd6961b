/*
 * Leads the app preferences screens, with getScreenInfo returning the AppPreferencesScreen value.
 * It starts on the app_preferences XML with a null root key, and for each nested screen opened it
 * starts a new fragment rooted at that screen's key. Two keys get their own fragment classes, and
 * any other key gets a BasePreferenceFragment from createPreferencesFragment. All of them share
 * the same XML and differ only in class and root key.
 */
package eu.obvano.tv.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.auth.Screen;

import kotlin.jvm.internal.Intrinsics;

import mg.izytv.izytv.R;

import app.fragments.BaseAnalyticsFragment;
import app.fragments.BasePreferenceFragment;
import app.fragments.RunAgainPreferenceFragment;
import app.fragments.AccountPreferenceFragment;

public final class AppPreferencesFragment extends BaseAnalyticsFragment {
    public final Screen screen;

    @Override
    public Screen getScreenInfo() {
        return this.screen;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        // Passes null as the root key, the same value a null pref leads to below.
        this.startPreferenceFragment(this.createPreferencesFragment(null));
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        String key;
        if (pref == null) {
            // A null pref leaves key null, and areEqual is null-safe, so a null key falls through
            // to the last branch with a null root key.
            key = null;
        } else {
            key = pref.getKey();
        }

        Fragment fragment;
        // For example, key "prefs_connection_diagnostics" yields a RunAgainPreferenceFragment
        // whose args hold pref_res_id app_preferences and root "prefs_connection_diagnostics".
        // pref is non-null here, since its key matched.
        if (Intrinsics.areEqual(key, "prefs_connection_diagnostics")) {
            String rootKey = pref.getKey();
            fragment = new RunAgainPreferenceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pref_res_id", R.xml.app_preferences);
            bundle.putString("root", rootKey);
            fragment.setArguments(bundle);
        } else if (Intrinsics.areEqual(key, "prefs_supported_decoders")) {
            String rootKey = pref.getKey();
            fragment = new AccountPreferenceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pref_res_id", R.xml.app_preferences);
            bundle.putString("root", rootKey);
            fragment.setArguments(bundle);
        } else {
            fragment = this.createPreferencesFragment(pref == null ? null : pref.getKey());
        }
        this.startPreferenceFragment(fragment);
        // Returning true tells the preference framework that this screen request was handled.
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Always true, so the framework starts no fragment of its own for a preference's fragment
        // attribute.
        return true;
    }

    public final BasePreferenceFragment createPreferencesFragment(String rootKey) {
        BasePreferenceFragment fragment = new BasePreferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pref_res_id", R.xml.app_preferences);
        bundle.putString("root", rootKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AppPreferencesFragment() {
        this.screen = Screen.AppPreferencesScreen.INSTANCE;
    }
}
