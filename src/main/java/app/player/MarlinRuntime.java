package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.intertrust.wasabi.Runtime;

import crashlytics.FirebaseCrashlytics;

import crashreports.Crashlytics;

import kotlin.Lazy;

import entry.FirebaseEntry;

import firebase.FirebaseApp;

import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Lambda;

import lazies.Lazies;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the Wasabi runtime and caches when each content id's token was last processed.
 */
public final class MarlinRuntime {
    public static final int defaultFlags = 0;
    /**
     * A token is processed again only after 14 days, that is 1209600000 ms.
     */
    public static final long cacheTtlMillis = TimeUnit.DAYS.toMillis(14);
    public final Context context;
    public boolean initialized;
    /**
     * Preferences are opened lazily, on the first token check.
     */
    public final Lazy prefs;

    public MarlinRuntime(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        this.context = context;
        final class PrefsProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return MarlinRuntime.this.context.getSharedPreferences("marlin_bb_cache", 0);
            }

            public PrefsProvider() {
                super(0);
            }
        }
        this.prefs = Lazies.lazy(new PrefsProvider());
    }

    public final void initialize() throws RuntimeException, IOException {
        try {
            // Initialization runs once per instance; later calls only log.
            if (!this.initialized) {
                FirebaseEntry tag = FirebaseEntry.instance;
                Crashlytics.of(tag).log("Initializing Marlin runtime");
                // The runtime is allowed to run on rooted devices.
                Runtime.setProperty(Runtime.Property.ROOTED_OK, Boolean.TRUE);
                Runtime.initialize(this.context.getDir("wasabi", 0).getAbsolutePath());
                // Personalization happens only if the runtime has not already been personalized.
                if (!Runtime.isPersonalized()) {
                    Runtime.personalize();
                }
                this.initialized = true;
                Crashlytics.of(tag).log("Marlin runtime initialized");
                return;
            }
            Crashlytics.of(FirebaseEntry.instance).log("Marlin runtime already initialized");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void processToken(String contentId, String token) throws RuntimeException, IOException {
        try {
            Intrinsics.checkNotNullParameter(contentId, "contentId");
            Intrinsics.checkNotNullParameter(token, "token");
            // An id with no stored time reads as 0, so the first token for it is always processed.
            if (System.currentTimeMillis() - ((SharedPreferences) this.prefs.getValue()).getLong(contentId, 0) > cacheTtlMillis) {
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                firebaseApp.checkNotDeleted();
                FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) firebaseApp.componentRuntime.get(FirebaseCrashlytics.class);
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                crashlytics.log("Processing Marlin token");
                Runtime.processServiceToken(token);
                ((SharedPreferences) this.prefs.getValue()).edit().putLong(contentId, System.currentTimeMillis()).apply();
                FirebaseApp firebaseApp2 = FirebaseApp.getInstance();
                firebaseApp2.checkNotDeleted();
                FirebaseCrashlytics crashlytics2 = (FirebaseCrashlytics) firebaseApp2.componentRuntime.get(FirebaseCrashlytics.class);
                Objects.requireNonNull(crashlytics2, "FirebaseCrashlytics component is not present.");
                crashlytics2.log("Marlin token processed");
            } else {
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                firebaseApp.checkNotDeleted();
                FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) firebaseApp.componentRuntime.get(FirebaseCrashlytics.class);
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                crashlytics.log("Marlin token already processed");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the Wasabi runtime pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
