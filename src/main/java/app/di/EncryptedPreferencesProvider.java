/*
 * Creates the encrypted shared preferences and recovers when they cannot be opened. The first
 * attempt goes through EncryptedPreferencesFactory; if it throws, the error is logged and
 * reported, the stored preferences file is deleted, the master key is removed from the Android key
 * store, and the factory is called once more. Deleting both is needed because old data encrypted
 * under a lost or unreadable key can never be decrypted again.
 */
package app.di;

import android.content.SharedPreferences;

import crash.CrashReporter;
import level.LogLevel;
import timber.log.Timber;

import java.io.File;
import java.security.KeyStore;

public final class EncryptedPreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final EncryptedPreferencesProvider INSTANCE = new EncryptedPreferencesProvider();

    public EncryptedPreferencesProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        // The outer try catches everything, including checked key-store exceptions, so they can be
        // rethrown unchanged through rethrowUnchecked.
        try {
            org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
            org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
            // The same factory object serves both the first attempt and the retry.
            EncryptedPreferencesFactory factory = new EncryptedPreferencesFactory(scope);
            SharedPreferences preferences;
            try {
                preferences = (SharedPreferences) factory.invoke();
            } catch (Throwable error) {
                Timber.Forest loggerTag = Timber.Forest;
                loggerTag.e(error, "Creating encrypted preferences failed");
                // The message and the exception are reported separately, so the crash report
                // carries both the readable text and the stack trace.
                CrashReporter.forLevel(LogLevel.ERROR).message("Creating encrypted preferences failed");
                CrashReporter.forLevel(LogLevel.ERROR).exception(error);
                // The stored preferences or the master key cannot be read: remove both and create them again
                File file = null;
                // The data directory is the parent of the files directory, and shared_prefs lies
                // beneath it; if there is no parent, file stays null and only the log line runs.
                String dataDir = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getFilesDir().getParent();
                if (dataDir != null) {
                    file = new File(dataDir + "/shared_prefs/secure_preferences.xml");
                }
                if (file == null ? false : file.exists()) {
                    // The result of delete is only logged, so a failed delete does not stop the
                    // retry.
                    boolean deleted = file.delete();
                    loggerTag.d("Preferences file: " + file.getAbsolutePath() + " deleted: " + deleted);
                } else {
                    loggerTag.d("Preferences file: " + (file != null ? file.getAbsolutePath() : null) + " does not exist");
                }
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // Loading with null initializes the Android key store; entries cannot be deleted
                // before it is loaded.
                keyStore.load(null);
                keyStore.deleteEntry("_androidx_security_master_key_");
                loggerTag.d("Master key deleted");
                // The retry has no catch of its own, so a second failure reaches the outer catch
                // and propagates to whoever resolved the definition.
                preferences = (SharedPreferences) factory.invoke();
            }
            return preferences;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Passes the key store's checked exceptions on without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
