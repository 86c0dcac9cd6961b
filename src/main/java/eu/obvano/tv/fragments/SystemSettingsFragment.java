/*
 * Leads the system settings screens, with getScreenInfo returning the SystemSettingsScreen value.
 * Each request, whether the initial one or for a nested screen, starts a SystemPreferencesFragment
 * over the system_settings XML. That fragment is rooted at the requested screen's key.
 */
package eu.obvano.tv.fragments;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.auth.Screen;

import mg.izytv.izytv.R;

import app.fragments.BaseAnalyticsFragment;
import app.fragments.BasePreferenceFragment;
import app.fragments.SystemPreferencesFragment;

public final class SystemSettingsFragment extends BaseAnalyticsFragment {
    public final Screen screen;

    @Override
    public Screen getScreenInfo() {
        return this.screen;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        this.startPreferenceFragment(this.createPreferencesFragment(null));
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // A null pref gives a null root key, the same one the initial screen uses.
        String rootKey = pref == null ? null : pref.getKey();
        this.startPreferenceFragment(this.createPreferencesFragment(rootKey));
        // True tells the preference framework that this screen request was handled.
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // True keeps the framework from starting a fragment itself for a preference's fragment
        // attribute.
        return true;
    }

    public final BasePreferenceFragment createPreferencesFragment(String rootKey) {
        // The return type is BasePreferenceFragment, so SystemPreferencesFragment must be a
        // subtype of it.
        SystemPreferencesFragment fragment = new SystemPreferencesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pref_res_id", R.xml.system_settings);
        bundle.putString("root", rootKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SystemSettingsFragment() {
        this.screen = Screen.SystemSettingsScreen.INSTANCE;
    }
}
