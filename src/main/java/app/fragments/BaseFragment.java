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

/**
 * Base fragment that logs screen views and content selections to Firebase.
 */
public abstract class BaseFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public final boolean trackScreenViews = true;
    public final String screenClassName = getClass().getSimpleName();

    public final Lazy profileProvider = b3.d_2.f(1, new ProfileProviderLazy(this, null, null));

    public static void selectContent$default(BaseFragment baseFragment, RecommendationType recommendationType, long id, AnalyticsEvent analyticsEvent, String searchTerm, ProgramImage programImage, int mask, Object unused) {
        ProgramImage programImage2;
        // Only bit 16 defaults the program image; the search term is always sent as null.
        if ((mask & 16) != 0) {
            programImage2 = null;
        } else {
            programImage2 = programImage;
        }
        baseFragment.trackContentSelection(recommendationType, String.valueOf(id), analyticsEvent, null, programImage2);
    }

    public static void attachNavigation$default(BaseFragment baseFragment, androidx.leanback.app.m_2 fragment, boolean enabled, Function0 navControllerProvider, int mask, Object unused) {
        // Bit 2 sets enabled to false, bit 4 sets the provider to this fragment's nav controller.
        if ((mask & 2) != 0) {
            enabled = false;
        }
        if ((mask & 4) != 0) {
            // Falls back to the nav controller of this fragment
            final class DefaultNavController extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    return h6.a_2.b(baseFragment);
                }

                public DefaultNavController() {
                    super(0);
                }
            }
            navControllerProvider = new DefaultNavController();
        }
        fragment.P0(new RecommendationHost(enabled, navControllerProvider, baseFragment));
    }

    public boolean isTrackingEnabled() {
        return this.trackScreenViews;
    }

    public final Session getProfileProvider() {
        return (Session) this.profileProvider.getValue();
    }

    public abstract Screen getScreenType();

    /**
     * Throws if called before R() has set analytics.
     */
    public final void trackScreenView() {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        z1.p_2 params = new z1.p_2(5);
        params.i("screen_name", getScreenType().title);
        params.i("screen_class", this.screenClassName);
        Profile profile = getProfileProvider().getProfile();
        if (profile != null) {
            // profiles_id is added only when a profile is active.
            long profileId = Long.valueOf(profile.getId()).longValue();
            params.a("profiles_id", profileId);
        }
        firebaseAnalytics.logEvent("screen_view", (Bundle) params.a);
    }

    public final void trackContentSelection(RecommendationType contentType, String id, AnalyticsEvent selectionType, String searchTerm, ProgramImage programImage) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        z1.p_2 params = new z1.p_2(5);
        // The type is logged by enum name, so renaming a constant changes the logged values.
        params.i("content_type", contentType.name());
        params.i("item_id", id);
        params.i("selection_type", selectionType.eventName);
        if (searchTerm != null) {
            params.i("search_term", searchTerm);
        }
        if (programImage != null) {
            String rowType = programImage.getRowType();
            if (rowType != null) {
                params.i("row_type", rowType);
            }
        }
        Profile profile = getProfileProvider().getProfile();
        if (profile != null) {
            long profileId = Long.valueOf(profile.getId()).longValue();
            params.a("profiles_id", profileId);
        }
        firebaseAnalytics.logEvent("select_content", (Bundle) params.a);
    }

    @Override
    public void R(Bundle bundle) {
        super.R(bundle);
        // Set in R(), so tracking before that point throws.
        this.analytics = p8.a_2.a(o.a_2.b);
    }

    @Override
    public void b0() {
        super.b0();
        // Subclasses turn off automatic logging through isTrackingEnabled.
        if (isTrackingEnabled()) {
            trackScreenView();
        }
    }
}
