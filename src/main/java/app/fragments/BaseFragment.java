/*
 * Base class for screens that report analytics. onCreate obtains the Firebase Analytics instance,
 * and onStart logs a screen_view event when isTrackingEnabled() returns true.
 * trackContentSelection logs select_content events for clicked items, and the static $default
 * helpers fill in omitted arguments from a bit mask before delegating. The Session used for
 * profile data is resolved lazily from Koin. The analytics field must be set before either
 * tracking method runs; for screen views the onCreate-then-onStart lifecycle order guarantees
 * this.
 */
package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.auth.AnalyticsEvent;
import app.auth.Screen;
import app.auth.Session;
import app.model.ProgramImage;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.obvano.data.model.Profile;
import eu.obvano.data.model.RecommendationType;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseFragment extends Fragment {
    public FirebaseAnalytics analytics;
    /**
     * This is a constant true, so screen views are logged unless a subclass overrides
     * isTrackingEnabled().
     */
    public final boolean trackScreenViews = true;
    /**
     * The name is taken from the runtime class, so each subclass reports its own simple name as
     * screen_class rather than BaseFragment.
     */
    public final String screenClassName = getClass().getSimpleName();

    /**
     * The Session is resolved once, on the first getProfileProvider() call, and the lock ensures
     * that concurrent first calls still perform a single lookup.
     */
    public final Lazy profileProvider = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ProfileProviderLazy(this, null, null));

    /**
     * Bit 16 of mask marks programImage as omitted and replaces it with null. Callers here pass 8,
     * and 8 & 16 is 0, so the given image is kept. The id is sent as text, so 42 becomes "42", and
     * the search term is always passed on as null.
     */
    public static void selectContent$default(BaseFragment baseFragment, RecommendationType recommendationType, long id, AnalyticsEvent analyticsEvent, String searchTerm, ProgramImage programImage, int mask, Object unused) {
        ProgramImage programImage2;
        if ((mask & 16) != 0) {
            programImage2 = null;
        } else {
            programImage2 = programImage;
        }
        baseFragment.trackContentSelection(recommendationType, String.valueOf(id), analyticsEvent, null, programImage2);
    }

    /**
     * Bit 2 of mask forces enabled to false, and bit 4 swaps in a provider that looks up this
     * fragment's nav controller on each call; with mask 6 both defaults apply. The result is
     * installed as the rows fragment's click listener.
     */
    public static void attachNavigation$default(BaseFragment baseFragment, androidx.leanback.app.RowsSupportFragment fragment, boolean enabled, Function0 navControllerProvider, int mask, Object unused) {
        if ((mask & 2) != 0) {
            enabled = false;
        }
        if ((mask & 4) != 0) {
            // Falls back to the nav controller of this fragment
            final class DefaultNavController extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    return androidx.navigation.fragment.NavHostFragment.findNavController(baseFragment);
                }

                public DefaultNavController() {
                    super(0);
                }
            }
            navControllerProvider = new DefaultNavController();
        }
        fragment.setOnItemViewClickedListener(new RecommendationHost(enabled, navControllerProvider, baseFragment));
    }

    public boolean isTrackingEnabled() {
        return this.trackScreenViews;
    }

    public final Session getProfileProvider() {
        return (Session) this.profileProvider.getValue();
    }

    public abstract Screen getScreenType();

    public final void trackScreenView() {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        // This throws if it is called before onCreate has assigned analytics.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        com.google.firebase.analytics.ktx.ParametersBuilder params = new com.google.firebase.analytics.ktx.ParametersBuilder();
        params.param("screen_name", getScreenType().title);
        params.param("screen_class", this.screenClassName);
        // The profile id is added only when a profile is present; with none, the event is logged
        // without profiles_id.
        Profile profile = getProfileProvider().getProfile();
        if (profile != null) {
            long profileId = Long.valueOf(profile.getId()).longValue();
            params.param("profiles_id", profileId);
        }
        firebaseAnalytics.logEvent("screen_view", (Bundle) params.getBundle());
    }

    public final void trackContentSelection(RecommendationType contentType, String id, AnalyticsEvent selectionType, String searchTerm, ProgramImage programImage) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        com.google.firebase.analytics.ktx.ParametersBuilder params = new com.google.firebase.analytics.ktx.ParametersBuilder();
        // content_type is the enum constant's name, so its spelling in the enum is exactly what
        // the event carries.
        params.param("content_type", contentType.name());
        params.param("item_id", id);
        params.param("selection_type", selectionType.eventName);
        if (searchTerm != null) {
            params.param("search_term", searchTerm);
        }
        // row_type comes from the image's title; a missing image or a null title leaves the
        // parameter out instead of sending null.
        if (programImage != null) {
            String rowType = programImage.getTitle();
            if (rowType != null) {
                params.param("row_type", rowType);
            }
        }
        Profile profile = getProfileProvider().getProfile();
        if (profile != null) {
            long profileId = Long.valueOf(profile.getId()).longValue();
            params.param("profiles_id", profileId);
        }
        firebaseAnalytics.logEvent("select_content", (Bundle) params.getBundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // analytics is assigned before onStart runs, so the tracking call in onStart can rely on
        // it.
        this.analytics = com.google.firebase.analytics.ktx.AnalyticsKt.getAnalytics(com.google.firebase.ktx.Firebase.INSTANCE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTrackingEnabled()) {
            trackScreenView();
        }
    }
}
