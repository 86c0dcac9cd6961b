/*
 * Base for Leanback settings fragments that reports a screen_view analytics event each time the
 * fragment starts. The analytics instance is fetched in onCreate and the session is taken lazily
 * from Koin, so onStart relies on onCreate having run first. The event carries the subclass's
 * screen title and its runtime simple class name. When a profile is signed in, it also carries
 * that profile's id.
 */
package app.fragments;

import android.content.ComponentCallbacks;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.leanback.preference.LeanbackSettingsFragmentCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import app.auth.Screen;
import app.auth.Session;
import eu.obvano.data.model.Profile;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;
import org.koin.core.qualifier.Qualifier;
import com.google.firebase.analytics.ktx.AnalyticsKt;

public abstract class BaseAnalyticsFragment extends LeanbackSettingsFragmentCompat {
    /**
     * Constant true, so the check in onStart always passes.
     */
    public final boolean analyticsEnabled = true;
    public FirebaseAnalytics analytics;
    public final String screenClass;
    public final Lazy profileManager;

    public BaseAnalyticsFragment() {
        // getClass() returns the concrete subclass, so a subclass named SettingsFragment reports
        // "SettingsFragment" as screen_class.
        this.screenClass = this.getClass().getSimpleName();
        this.profileManager = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ProfileInitializer(this, null, null));
    }

    public abstract Screen getScreenInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, which throws an uninitialized-property error if this field is
        // still null.
        this.analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.analyticsEnabled) {
            FirebaseAnalytics analytics = this.analytics;
            if (analytics == null) {
                // This call always throws; the following throw null never runs and only marks the
                // branch as ending.
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }

            ParametersBuilder params = new ParametersBuilder();
            params.param("screen_name", this.getScreenInfo().title);
            String screenClass = this.screenClass;
            Intrinsics.checkNotNullExpressionValue(screenClass, "screenClass");
            params.param("screen_class", screenClass);
            // The first start resolves the Session from Koin. With no profile, the event is logged
            // without profiles_id.
            Profile profile = ((Session) this.profileManager.getValue()).getProfile();
            if (profile != null) {
                params.param("profiles_id", Long.valueOf(profile.getId()).longValue());
            }

            analytics.logEvent("screen_view", (Bundle) params.getBundle());
        }
    }

    public static final class ProfileInitializer extends Lambda implements Function0 {
        public final ComponentCallbacks $this_inject;

        @Override
        public final Object invoke() {
            // Looks up the Session binding in the Koin instance attached to the given component,
            // with no qualifier and no parameters.
            return ComponentCallbackExtKt.getKoin(this.$this_inject).get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        }

        public ProfileInitializer(ComponentCallbacks it, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.$this_inject = it;
        }
    }
}
