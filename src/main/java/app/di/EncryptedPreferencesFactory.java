/*
 * Creates the app's encrypted SharedPreferences each time invoke runs, using the Android context
 * of the captured Koin scope and a key-store master key; any failure during creation leaves invoke
 * as the original exception.
 */
package app.di;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Opens the "secure_preferences" store: the AndroidKeyStore master key (AES-256 GCM, created on
 * first use) wraps the keysets that encrypt keys (AES-256 SIV) and values (AES-256 GCM).
 * SecurePreferencesProvider holds the same steps as an inlined library copy.
 */
public final class EncryptedPreferencesFactory extends Lambda implements Function0 {
    /**
     * Captured at construction so invoke can reach the Android context registered with Koin.
     */
    public final Scope scope;

    public EncryptedPreferencesFactory(Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        try {
            // The application context is taken so the store is not tied to whichever context Koin
            // holds.
            Context context = ModuleExtKt.androidContext(scope).getApplicationContext();
            // getOrCreate returns the alias of the key-store entry and generates the key only when
            // it is absent, so later openings reuse the same key.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // The file name and key alias identify the store; changing either opens a different
            // store, and the earlier entries are no longer found.
            return EncryptedSharedPreferences.create("secure_preferences", masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // The exception is rethrown as it is, not wrapped, so callers see the key store or I/O
            // error itself.
            throw sneakyThrow(e);
        }
    }

    // invoke() declares no checked exceptions, so key store and crypto failures pass on unchecked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged and the declared return
        // value is never produced.
        throw (T) thrown;
    }
}
