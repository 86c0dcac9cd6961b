/*
 * Shared base for Leanback preference screens. It inflates the screen from an XML resource id
 * passed in the arguments, hides entries the device cannot use, and tints the title bar with the
 * current provider's colour. When a "root" key is given, only that nested PreferenceScreen of the
 * inflated hierarchy is shown. onCreate walks the whole tree after the superclass has built the
 * preferences, and onViewCreated reads the provider from the app-wide shared state.
 */
package app.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import java.util.Collection;

import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import eu.obvano.data.model.Provider;
import mg.izytv.izytv.R;
import app.tvui.AppShared;

public class BasePreferenceFragment extends LeanbackPreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        Bundle mArguments = getArguments();
        // Stays 0 when there are no arguments or the key is absent.
        int prefResId = 0;
        if (mArguments != null) {
            prefResId = mArguments.getInt("pref_res_id");
        }
        Bundle mArguments2 = getArguments();
        String rootKey = null;
        if (mArguments2 != null) {
            rootKey = mArguments2.getString("root");
        }

        if (rootKey == null) {
            PreferenceManager preferenceManager = getPreferenceManager();
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            // Inflates with the current screen as the root, so without a root key the whole
            // resource becomes the displayed screen.
            setPreferenceScreen(preferenceManager.inflateFromResource(requireContext(), prefResId, getPreferenceScreen()));
        } else {
            PreferenceManager preferenceManager2 = getPreferenceManager();
            if (preferenceManager2 == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            // Inflated with no existing root, then narrowed to the preference with the root key.
            // An absent key gives null, which fails the instanceof check below.
            Preference preference = preferenceManager2.inflateFromResource(requireContext(), prefResId, null).findPreference(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
            setPreferenceScreen((PreferenceScreen) preference);
        }
    }

    // Hides preferences whose target activity or required permission is not available on this device.
    public final void disableUnsupportedPreferences(PreferenceGroup screen) {
        // The count is read once before the loop; hiding a preference only changes its visibility,
        // so every item is still visited. Nested groups are handled by recursion, so a preference
        // at any depth is checked.
        int n = screen.getPreferenceCount();
        int i = 0;
        while(i < n) {
            int next = i + 1;
            Preference preference = screen.getPreference(i);
            // i is advanced before the body runs, so the loop ends after exactly n items.
            i = next;
            if (preference instanceof PreferenceGroup) {
                disableUnsupportedPreferences((PreferenceGroup) preference);
            } else {
                Intent intent = preference.getIntent();
                if (intent != null) {
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, as the check message shows, so
                    // only activities that accept the default category count. If none match, the
                    // entry is hidden.
                    Collection collection = this.requireActivity().getPackageManager().queryIntentActivities(intent, 65536);
                    Intrinsics.checkNotNullExpressionValue(collection, "requireActivity().packag…nager.MATCH_DEFAULT_ONLY)");
                    if (collection.isEmpty()) {
                        preference.setVisible(false);
                    } else if (Intrinsics.areEqual(preference.getKey(), "prefs_bluetooth_crenova") && !Intrinsics.areEqual(Build.MANUFACTURER, "CreNova") && !Intrinsics.areEqual(Build.DEVICE, "franklin")) {
                        preference.setVisible(false);
                    } else if (Intrinsics.areEqual(preference.getKey(), "prefs_privacy_settings") && Intrinsics.areEqual(Build.MANUFACTURER, "Hisilicon") && Intrinsics.areEqual(Build.PRODUCT, "Hi3798MV200")) {
                        preference.setVisible(false);
                    }
                } else if (Intrinsics.areEqual(preference.getKey(), "prefs_reboot")) {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                    // held. The two branches below turn any other result into 1, so the reboot
                    // entry is hidden unless the app holds REBOOT.
                    int missingPermission = ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.REBOOT");
                    if (missingPermission != 0) {
                        missingPermission = 1;
                    } else {
                        missingPermission = 0;
                    }
                    if (missingPermission != 0) {
                        preference.setVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        Intrinsics.checkNotNullExpressionValue(preferenceScreen, "preferenceScreen");
        // Runs after super.onCreate, which calls onCreatePreferences, so the screen has already
        // been inflated at this point.
        disableUnsupportedPreferences(preferenceScreen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A null shared instance throws an uninitialized-property error. A missing provider or
        // colour leaves the title bar untinted.
        AppShared shared = AppShared.shared;

        if (shared != null) {
            Provider provider = shared.provider.getValue();
            if (provider != null) {
                Number color = provider.getColor();
                if (color != null) {
                    int colorValue = color.intValue();
                    // Tints the title container, reading the provider colour as an int colour
                    // value.
                    view.findViewById(R.id.decor_title_container).setBackgroundTintList(ColorStateList.valueOf(colorValue));
                    return;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shared");
        }

    }
}
