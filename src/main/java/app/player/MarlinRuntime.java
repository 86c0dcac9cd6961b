/*
 * Wraps the process-wide Wasabi runtime used for Marlin DRM: initialize starts and personalizes it
 * once per instance, processToken feeds service tokens to it, and release shuts it down. The
 * initialized flag keeps initialize and release paired. A lazily opened SharedPreferences file
 * records when each content id's token was last processed, so the same content is not processed
 * again within 14 days. Each method routes any failure through rethrow, so exceptions from the
 * runtime reach callers unchanged.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.intertrust.wasabi.Runtime;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import kotlin.Lazy;



import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class MarlinRuntime {
    public static final int defaultFlags = 0;
    /**
     * 14 days is 1,209,600,000 ms.
     */
    public static final long cacheTtlMillis = TimeUnit.DAYS.toMillis(14);
    /** Read by the Marlin data source factory so that this class is loaded before the decrypter is made. */
    public static int classInit;
    public final Context context;
    public boolean initialized;
    /**
     * Opened on first use, in private mode (0), from the marlin_bb_cache file.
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
        this.prefs = LazyKt.lazy(new PrefsProvider());
    }

    public final void initialize() throws RuntimeException, IOException {
        try {
            if (!this.initialized) {
                FirebaseCrashlytics tag = FirebaseCrashlytics.getInstance();
                tag.log("Initializing Marlin runtime");
                // Set before Runtime.initialize so that the property is already in place when the
                // runtime starts.
                Runtime.setProperty(Runtime.Property.ROOTED_OK, Boolean.TRUE);
                // Runtime data lives in the app-private wasabi directory, which getDir creates if
                // it is absent.
                Runtime.initialize(this.context.getDir("wasabi", 0).getAbsolutePath());
                if (!Runtime.isPersonalized()) {
                    Runtime.personalize();
                }
                // Set only after personalization has returned, so a throw leaves the flag false
                // and the next call tries again.
                this.initialized = true;
                tag.log("Marlin runtime initialized");
                return;
            }
            FirebaseCrashlytics.getInstance().log("Marlin runtime already initialized");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void processToken(String contentId, String token) throws RuntimeException, IOException {
        try {
            Intrinsics.checkNotNullParameter(contentId, "contentId");
            Intrinsics.checkNotNullParameter(token, "token");
            // A content id never seen reads 0, so its age is the whole current epoch time and the
            // token is processed. A token processed 3 days ago (259,200,000 ms) is skipped; one
            // processed 15 days ago is processed again.
            if (System.currentTimeMillis() - ((SharedPreferences) this.prefs.getValue()).getLong(contentId, 0) > cacheTtlMillis) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Processing Marlin token");
                Runtime.processServiceToken(token);
                ((SharedPreferences) this.prefs.getValue()).edit().putLong(contentId, System.currentTimeMillis()).apply();
                FirebaseCrashlytics crashlytics2 = FirebaseCrashlytics.getInstance();
                crashlytics2.log("Marlin token processed");
            } else {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Marlin token already processed");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // modules: MainApp.onTerminate releases the runtime.
    /** Shuts the runtime down if this instance started it; initialize() starts it again. */
    public final void release() throws RuntimeException {
        try {
            if (this.initialized) {
                Runtime.shutdown();
                this.initialized = false;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the Wasabi runtime pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so that callers can write throw rethrow(...) and end
        // the path. The cast to T is erased, so the original throwable is thrown as it is and this
        // method never returns.
        throw (T) thrown;
    }
}
