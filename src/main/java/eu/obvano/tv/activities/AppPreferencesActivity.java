/*
 * Shows the app preferences layout and passes every key press to a SecretCodeLauncher. The
 * launcher is built lazily on the first key press, with the code "5701" and an intent for the
 * system settings screen. The framework still handles each key as usual.
 */
package eu.obvano.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.tvui.SecretCodeLauncher;

import mg.izytv.izytv.R;

public final class AppPreferencesActivity extends FragmentActivity {
    /**
     * Kotlin's default lazy mode is synchronized, so one launcher is created and the same instance
     * sees every later key press.
     */
    public final Lazy settingsLauncher = LazyKt.lazy(new SettingsIntentFactory());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_preferences);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SecretCodeLauncher settingsLauncher = (SecretCodeLauncher) this.settingsLauncher.getValue();
        // The launcher follows the typed key sequence; the key counts as handled if either side handled it.
        boolean handled = settingsLauncher.onKeyCode(keyCode);
        boolean result = super.onKeyDown(keyCode, event);
        // Both calls above always run, so the launcher sees every key whatever super returns.
        return result | handled;
    }

    private final class SettingsIntentFactory extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            String code = "5701";
            // This action string is Settings.ACTION_SETTINGS, the platform's system settings
            // screen.
            Intent intent = new Intent("android.settings.SETTINGS");
            return new SecretCodeLauncher(AppPreferencesActivity.this, code, intent);
        }

        SettingsIntentFactory() {
            super(0);
        }
    }
}
