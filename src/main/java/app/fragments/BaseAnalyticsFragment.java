package app.fragments;

import android.content.ComponentCallbacks;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.FragmentBase;
import callables.NoArgFunction;
import checks.Checks;
import container.Containers;
import app.auth.Screen;
import app.auth.Session;
import eu.obvano.data.model.Profile;
import functions.BaseLambda;
import functions.Reflections;
import lazies.Lazies;
import lazy.LazyRef;
import params.ParamsBuilder;
import platform.FirebaseRoot;
import qualifiers.InjectionQualifier;
import tracking.AnalyticsProvider;

public abstract class BaseAnalyticsFragment extends FragmentBase {
    /**
     * Always true, so every resume logs a screen view.
     */
    public final boolean analyticsEnabled = true;
    public FirebaseAnalytics analytics;
    public final String screenClass;
    public final LazyRef profileManager;

    public BaseAnalyticsFragment() {
        // Uses the concrete subclass name as the screen class.
        this.screenClass = this.getClass().getSimpleName();
        this.profileManager = Lazies.create(1, new ProfileInitializer(this, null, null));
    }

    public abstract Screen getScreenInfo();

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        // Analytics is set in R, so logging in b0 fails if R has not run first.
        this.analytics = AnalyticsProvider.get(FirebaseRoot.INSTANCE);
    }

    @Override
    public void b0() {
        super.b0();
        if (this.analyticsEnabled) {
            FirebaseAnalytics analytics = this.analytics;
            if (analytics == null) {
                // An unset analytics field raises the lateinit error. The throw null line is never
                // reached.
                Checks.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }

            // The capacity of 5 is only an initial size for the parameter set.
            ParamsBuilder params = new ParamsBuilder(5);
            params.putString("screen_name", this.getScreenInfo().name);
            String screenClass = this.screenClass;
            Checks.checkNotNullExpressionValue(screenClass, "screenClass");
            params.putString("screen_class", screenClass);
            Profile profile = ((Session) this.profileManager.getValue()).getProfile();
            // profiles_id is sent only when a profile is selected.
            if (profile != null) {
                params.putLong("profiles_id", Long.valueOf(profile.getId()).longValue());
            }

            analytics.logEvent("screen_view", (Bundle) params.bundle);
        }
    }

    /**
     * Fetches the Session from the component's container on the first use.
     */
    public static final class ProfileInitializer extends BaseLambda implements NoArgFunction {
        public final ComponentCallbacks $this_inject;

        @Override
        public final Object invoke() {
            return Containers.of(this.$this_inject).get(Reflections.kotlinClass(Session.class), null, null);
        }

        public ProfileInitializer(ComponentCallbacks it, InjectionQualifier qualifier, NoArgFunction parameters) {
            super(0);
            this.$this_inject = it;
        }
    }
}
