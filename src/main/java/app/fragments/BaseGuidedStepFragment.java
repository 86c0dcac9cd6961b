package app.fragments;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.u_2;
import androidx.leanback.widget.z_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.auth.Screen;
import app.auth.Session;
import app.tvui.AppShared;
import eu.obvano.data.model.Profile;
import eu.obvano.data.model.Provider;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import mg.izytv.izytv.R;

public abstract class BaseGuidedStepFragment extends androidx.leanback.app.f_2 {
    public FirebaseAnalytics analytics;
    public Long focusedActionId;
    /**
     * Always true, so every resume logs a screen view.
     */
    public final boolean trackScreenViews = true;
    public final String screenClass = getClass().getSimpleName();
    public final kotlin.Lazy profileProvider = b3.d_2.f(1, new ProfileLazyInitializer(this, null, null));
    /**
     * Removed in e0 so it cannot run against a paused view.
     */
    public final Runnable pendingRunnable = new androidx.emoji2.text.l_2(this, 8);
    public static final int DEFAULT_FLAGS = 0;

    public static class TvGuidedActionsStylist extends z_2 {
        public static final int DEFAULT_FLAGS = 0;
        public final Context context;
        /**
         * Created lazily and shared by every edit field this stylist builds.
         */
        public final kotlin.Lazy focusListener = b3.d_2.g(FocusListenerProvider.INSTANCE);

        public static final class FocusListenerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public static final FocusListenerProvider INSTANCE = new FocusListenerProvider();

            public FocusListenerProvider() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public Object e() {
                return SelectAllOnFocusListener.INSTANCE;
            }
        }

        public TvGuidedActionsStylist(Context context) {
            this.context = context;
        }

        @Override // androidx.leanback.widget.z_2
        public void g(z_2.e_2 viewHolder, boolean focused) {
            ImageView iconView;
            // Focused actions use the background colour on a white highlight; unfocused ones use
            // white.
            int i = R.color.background;
            TextView view = null;
            if (viewHolder == null) {
                iconView = null;
            } else {
                iconView = viewHolder.z;
            }
            if (iconView != null) {
                iconView.setImageTintList(ColorStateList.valueOf(z.b_2.b(this.context, focused ? R.color.background : R.color.lb_tv_white)));
            }
            TextView titleView;
            if (!(viewHolder == null || (titleView = viewHolder.w) == null)) {
                // Activated actions keep the focused colours even without focus.
                titleView.setTextColor(z.b_2.b(this.context, (focused || viewHolder.z()) ? R.color.background : R.color.lb_tv_white));
            }
            if (viewHolder != null) {
                view = viewHolder.v;
            }
            if (view != null) {
                Context context = this.context;
                if (!focused && !viewHolder.z()) {
                    i = R.color.lb_tv_white;
                }
                view.setTextColor(z.b_2.b(context, i));
            }
        }

        @Override // androidx.leanback.widget.z_2
        public void h(z_2.e_2 viewHolder, u_2 action) {
            super.h(viewHolder, action);
            TextView descriptionView = viewHolder.v;
            if (descriptionView != null) {
                boolean isPassword = true;
                // Bit 128 of the input type marks password input, so the description is masked.
                if ((action.j & 128) != 128) {
                    isPassword = false;
                }
                descriptionView.setTransformationMethod(isPassword ? new PasswordTransformationMethod() : null);
            }
        }

        @Override // androidx.leanback.widget.z_2
        public View i(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = super.i(layoutInflater, viewGroup);
            ((KeyInterceptFrameLayout) view.findViewById(R.id.guidedactions_root)).setOnKeyInterceptListener(TabKeyListener.INSTANCE);
            return view;
        }

        @Override // androidx.leanback.widget.z_2
        public z_2.e_2 j(ViewGroup viewGroup) {
            z_2.e_2 viewHolder = super.j(viewGroup);
            AppShared appShared = AppShared.shared;
            Integer num = null;
            // Throws when the shared app state has not been set up yet.
            if (appShared == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("shared");
                throw null;
            }
            Provider value = appShared.provider.getValue();
            if (value != null) {
                num = value.getColor();
            }
            EditText editText = viewHolder.y();
            if (editText != null) {
                editText.setOnFocusChangeListener((View.OnFocusChangeListener) this.focusListener.getValue());
                // Edit fields are tinted with the provider colour only when the provider defines
                // one.
                if (num != null) {
                    editText.setBackgroundTintList(ColorStateList.valueOf(num.intValue()));
                    // A text cursor drawable can only be read from API 29 on; older devices keep
                    // the default cursor.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Drawable textCursorDrawable = editText.getTextCursorDrawable();
                        if (textCursorDrawable != null) {
                            textCursorDrawable.setColorFilter(b0.a_2.a(num.intValue(), 6));
                        }
                    }
                }
            }
            return viewHolder;
        }

        @Override // androidx.leanback.widget.z_2
        public void l(z_2.e_2 viewHolder, boolean selected, boolean animate) {
            super.l(viewHolder, selected, animate);
            int i = R.color.background;
            TextView titleView = viewHolder.w;
            if (titleView != null) {
                titleView.setTextColor(z.b_2.b(this.context, selected ? R.color.background : R.color.lb_tv_white));
            }
            TextView descriptionView = viewHolder.v;
            if (descriptionView != null) {
                Context context = this.context;
                if (!selected) {
                    i = R.color.lb_tv_white;
                }
                descriptionView.setTextColor(z.b_2.b(context, i));
            }
        }

        @Override // androidx.leanback.widget.z_2
        public int n() {
            return R.layout.guided_actions;
        }
    }

    public static final class ProfileLazyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final ComponentCallbacks $this_inject;

        public ProfileLazyInitializer(ComponentCallbacks componentCallbacks, ff.a_2 qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.$this_inject = componentCallbacks;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object e() {
            // Resolves the Session from the component's dependency container on first use.
            return qa.f_2.g(this.$this_inject).a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Session.class), null, null);
        }
    }

    public abstract Screen currentScreen();

    @Override // androidx.leanback.app.f_2
    public z_2 K0() {
        return new TvGuidedActionsStylist(x0());
    }

    @Override // androidx.leanback.app.f_2
    public void R(Bundle bundle) {
        super.R(bundle);
        this.analytics = p8.a_2.a(o.a_2.b);
    }

    @Override // androidx.leanback.app.f_2
    public void b0() {
        FirebaseAnalytics firebaseAnalytics;
        Long profileId;
        super.b0();
        // Builds the screen_view event: screen name, class, and the profile id when a profile is
        // active.
        if (this.trackScreenViews) {
            FirebaseAnalytics currentAnalytics = this.analytics;
            if (currentAnalytics == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            z1.p_2 params = new z1.p_2(5);
            params.i("screen_name", currentScreen().title);
            params.i("screen_class", this.screenClass);
            Profile profile = ((Session) this.profileProvider.getValue()).getProfile();
            if (profile == null) {
                firebaseAnalytics = currentAnalytics;
                profileId = null;
            } else {
                firebaseAnalytics = currentAnalytics;
                profileId = Long.valueOf(profile.getId());
                // profiles_id is only added when a profile exists, so signed-out views log without
                // it.
                params.a("profiles_id", profileId.longValue());
            }
            firebaseAnalytics.a("screen_view", (Bundle) params.a);
        }
    }

    @Override // androidx.leanback.app.f_2
    public void e0() {
        super.e0();
        View view = this.mView;
        if (view != null) {
            view.removeCallbacks(this.pendingRunnable);
        }
    }

    @Override // androidx.leanback.app.f_2
    public void q(u_2 action) {
        // Clearing focus stores null rather than keeping the previous id.
        this.focusedActionId = action == null ? null : Long.valueOf(action.a);
    }

    @Override // androidx.leanback.app.f_2
    public int P0() {
        return R.style.BaseGuidedStep2;
    }
}
