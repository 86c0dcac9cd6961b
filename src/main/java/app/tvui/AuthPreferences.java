/*
 * Keeps the access token and profile id in memory and writes each change to the current
 * preferences. Both values are read once, at construction. A token missing from the current
 * preferences is read from the legacy preferences under a different key, and is not copied across
 * until setToken runs.
 */
package app.tvui;

import android.content.SharedPreferences;

import app.auth.CredentialsStore;

/**
 * Manages the current access token and profile ID, falling back to a token
 * stored in the legacy preferences.
 */
public final class AuthPreferences implements CredentialsStore {

    public final SharedPreferences legacyPrefs;
    public final SharedPreferences prefs;

    public Long profileId;
    public String token;

    public AuthPreferences(SharedPreferences legacySharedPreferences, SharedPreferences sharedPreferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(legacySharedPreferences, "legacySharedPreferences");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        legacyPrefs = legacySharedPreferences;
        prefs = sharedPreferences;

        long l = prefs.getLong("previous_session_profile_id", 0L);
        // Only positive stored ids count, so the 0 written for a null id reads back as null.
        profileId = (Long) (l > 0L ? l : null);
        token = prefs.getString("token", null);
        if (token == null) {
            token = legacyPrefs.getString("key_token", null);
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String value) {
        this.token = value;
        prefs.edit().putString("token", value).apply();
        // Putting null clears the current key, so the next construction would fall back to the
        // legacy token; removing the legacy key as well keeps a cleared token cleared.
        if (value == null) {
            legacyPrefs.edit().remove("key_token").apply();
        }
    }

    @Override
    public Long getProfileId() {
        return profileId;
    }

    @Override
    public void setProfileId(Long value) {
        profileId = value;
        prefs.edit().putLong("previous_session_profile_id", value != null ? value : 0L).apply();
    }
}
