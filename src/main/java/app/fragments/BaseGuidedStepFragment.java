/*
 * Provides the shared base for the app's guided-step screens: it styles action rows, logs a
 * screen_view analytics event on start, and remembers the last focused action. The fragment builds
 * a TvGuidedActionsStylist. The stylist recolors icons, titles and descriptions on focus,
 * activation and edit mode, masks password-type descriptions, and tints editable fields with the
 * current provider's color. onCreate must run before onStart, since onStart reads the analytics
 * instance set there. onGuidedActionFocused stores the focused action's id, which pendingRunnable
 * later uses to select that action again; onPause cancels that runnable if it is still queued on
 * the view.
 */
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

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.auth.Screen;
import app.auth.Session;
import app.tvui.AppShared;
import eu.obvano.data.model.Profile;
import eu.obvano.data.model.Provider;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import mg.izytv.izytv.R;

public abstract class BaseGuidedStepFragment extends androidx.leanback.app.GuidedStepSupportFragment {
    /**
     * Set in onCreate; onStart throws UninitializedPropertyAccessException if it is still null.
     */
    public FirebaseAnalytics analytics;
    /**
     * Id of the last action passed to onGuidedActionFocused, or null when none has been focused or
     * the last call passed null.
     */
    public Long focusedActionId;
    public final boolean trackScreenViews = true;
    public final String screenClass = getClass().getSimpleName();
    /**
     * Resolves the Session from Koin on the first getValue and caches it; SYNCHRONIZED makes
     * concurrent first reads share one lookup. The qualifier and parameters are null, so the
     * default Session binding is used.
     */
    public final kotlin.Lazy profileProvider = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ProfileLazyInitializer(this, null, null));
    /**
     * Finds the position of the remembered action id and selects it, and does nothing when no
     * action has been focused yet. onPause removes it from the view's queue so it cannot run after
     * the fragment pauses.
     */
    public final Runnable pendingRunnable = () -> { if (focusedActionId != null) setSelectedActionPosition(findActionPositionById(focusedActionId)); };
    public static final int DEFAULT_FLAGS = 0;

    public static class TvGuidedActionsStylist extends GuidedActionsStylist {
        public static final int DEFAULT_FLAGS = 0;
        /**
         * Null while the fragment builds the stylist, and replaced by the inflater's context in
         * onCreateView, so the color lookups below need a view to have been created first.
         */
        public Context context;
        /**
         * Hands out the one shared SelectAllOnFocusListener, which onCreateViewHolder attaches to
         * every editable title.
         */
        public final kotlin.Lazy focusListener = kotlin.LazyKt.lazy(FocusListenerProvider.INSTANCE);

        public static final class FocusListenerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public static final FocusListenerProvider INSTANCE = new FocusListenerProvider();

            public FocusListenerProvider() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                return SelectAllOnFocusListener.INSTANCE;
            }
        }

        public TvGuidedActionsStylist(Context context) {
            this.context = context;
        }

        @Override // androidx.leanback.widget.z_2
        public void onAnimateItemFocused(GuidedActionsStylist.ViewHolder viewHolder, boolean focused) {
            ImageView iconView;
            // Starts as the focused/activated color and switches to lb_tv_white only when the row
            // is neither focused nor activated.
            int i = R.color.background;
            TextView view = null;
            if (viewHolder == null) {
                iconView = null;
            } else {
                iconView = viewHolder.getIconView();
            }
            if (iconView != null) {
                iconView.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this.context, focused ? R.color.background : R.color.lb_tv_white)));
            }
            TextView titleView;
            if (!(viewHolder == null || (titleView = viewHolder.getTitleView()) == null)) {
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, (focused || viewHolder.itemView.isActivated()) ? R.color.background : R.color.lb_tv_white));
            }
            if (viewHolder != null) {
                view = viewHolder.getDescriptionView();
            }
            if (view != null) {
                Context context = this.context;
                if (!focused && !viewHolder.itemView.isActivated()) {
                    i = R.color.lb_tv_white;
                }
                view.setTextColor(androidx.core.content.ContextCompat.getColor(context, i));
            }
        }

        @Override // androidx.leanback.widget.z_2
        public void onBindViewHolder(GuidedActionsStylist.ViewHolder viewHolder, GuidedAction action) {
            super.onBindViewHolder(viewHolder, action);
            TextView descriptionView = viewHolder.getDescriptionView();
            if (descriptionView != null) {
                boolean isPassword = true;
                // Bit 128 of the action's input type marks a password here: an input type of 129
                // has it set, so the description is masked, while 1 does not. Setting null in that
                // case clears a transformation left by an earlier bind of the same holder.
                if ((action.getInputType() & 128) != 128) {
                    isPassword = false;
                }
                descriptionView.setTransformationMethod(isPassword ? new PasswordTransformationMethod() : null);
            }
        }

        @Override // androidx.leanback.widget.z_2
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = super.onCreateView(layoutInflater, viewGroup);
            // The stylist is made in the fragment's constructor, before it has a context.
            this.context = layoutInflater.getContext();
            ((KeyInterceptFrameLayout) view.findViewById(R.id.guidedactions_root)).setOnKeyInterceptListener(TabKeyListener.INSTANCE);
            return view;
        }

        @Override // androidx.leanback.widget.z_2
        public GuidedActionsStylist.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            GuidedActionsStylist.ViewHolder viewHolder = super.onCreateViewHolder(viewGroup);
            // AppShared.shared must be set before any row holder is created, otherwise this throws
            // UninitializedPropertyAccessException.
            AppShared appShared = AppShared.shared;
            Integer num = null;
            if (appShared == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("shared");
                throw null;
            }
            // With no current provider, or a provider without a color, editable titles keep their
            // default tints.
            Provider value = appShared.provider.getValue();
            if (value != null) {
                num = value.getColor();
            }
            EditText editText = viewHolder.getEditableTitleView();
            if (editText != null) {
                editText.setOnFocusChangeListener((View.OnFocusChangeListener) this.focusListener.getValue());
                if (num != null) {
                    editText.setBackgroundTintList(ColorStateList.valueOf(num.intValue()));
                    // getTextCursorDrawable exists only from API 29, so older devices get only the
                    // background tint; SRC_IN recolors the cursor's shape with the provider color.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Drawable textCursorDrawable = editText.getTextCursorDrawable();
                        if (textCursorDrawable != null) {
                            textCursorDrawable.setColorFilter(androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(num.intValue(), androidx.core.graphics.BlendModeCompat.SRC_IN));
                        }
                    }
                }
            }
            return viewHolder;
        }

        @Override // androidx.leanback.widget.z_2
        public void onEditingModeChange(GuidedActionsStylist.ViewHolder viewHolder, boolean selected, boolean animate) {
            // Runs the base handling first, then recolors the title and description: the
            // background color while editing, lb_tv_white once editing ends.
            super.onEditingModeChange(viewHolder, selected, animate);
            int i = R.color.background;
            TextView titleView = viewHolder.getTitleView();
            if (titleView != null) {
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, selected ? R.color.background : R.color.lb_tv_white));
            }
            TextView descriptionView = viewHolder.getDescriptionView();
            if (descriptionView != null) {
                Context context = this.context;
                if (!selected) {
                    i = R.color.lb_tv_white;
                }
                descriptionView.setTextColor(androidx.core.content.ContextCompat.getColor(context, i));
            }
        }

        @Override // androidx.leanback.widget.z_2
        public int onProvideLayoutId() {
            // The layout must contain a KeyInterceptFrameLayout with id guidedactions_root, which
            // onCreateView casts and configures.
            return R.layout.guided_actions;
        }
    }

    /**
     * Performs the Koin lookup behind profileProvider; only the component is kept, and the
     * qualifier and parameters arguments are dropped.
     */
    public static final class ProfileLazyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final ComponentCallbacks $this_inject;

        public ProfileLazyInitializer(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.$this_inject = componentCallbacks;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.$this_inject).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Session.class), null, null);
        }
    }

    /**
     * Supplies the screen whose title onStart sends as screen_name.
     */
    public abstract Screen currentScreen();

    @Override // androidx.leanback.app.f_2
    public GuidedActionsStylist onCreateActionsStylist() {
        // Passes the current context, which the stylist swaps for the inflater's context in
        // onCreateView.
        return new TvGuidedActionsStylist(getContext());
    }

    @Override // androidx.leanback.app.f_2
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.analytics = com.google.firebase.analytics.ktx.AnalyticsKt.getAnalytics(com.google.firebase.ktx.Firebase.INSTANCE);
    }

    @Override // androidx.leanback.app.f_2
    public void onStart() {
        FirebaseAnalytics firebaseAnalytics;
        Long profileId;
        super.onStart();
        if (this.trackScreenViews) {
            FirebaseAnalytics currentAnalytics = this.analytics;
            if (currentAnalytics == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            com.google.firebase.analytics.ktx.ParametersBuilder params = new com.google.firebase.analytics.ktx.ParametersBuilder();
            // Example: a screen titled "Login" in a subclass named PinFragment gives screen_name
            // "Login" and screen_class "PinFragment"; profiles_id is added only when the session
            // holds a profile.
            params.param("screen_name", currentScreen().title);
            params.param("screen_class", this.screenClass);
            // Resolves the Session through profileProvider on first use.
            Profile profile = ((Session) this.profileProvider.getValue()).getProfile();
            if (profile == null) {
                firebaseAnalytics = currentAnalytics;
                profileId = null;
            } else {
                firebaseAnalytics = currentAnalytics;
                profileId = Long.valueOf(profile.getId());
                params.param("profiles_id", profileId.longValue());
            }
            firebaseAnalytics.logEvent("screen_view", (Bundle) params.getBundle());
        }
    }

    @Override // androidx.leanback.app.f_2
    public void onPause() {
        super.onPause();
        View view = getView();
        if (view != null) {
            // Removing by instance works because pendingRunnable is one final object; when nothing
            // is queued, this has no effect.
            view.removeCallbacks(this.pendingRunnable);
        }
    }

    @Override // androidx.leanback.app.f_2
    public void onGuidedActionFocused(GuidedAction action) {
        // A null action clears the id, so pendingRunnable then makes no selection.
        this.focusedActionId = action == null ? null : Long.valueOf(action.getId());
    }

    @Override // androidx.leanback.app.f_2
    public int onProvideTheme() {
        return R.style.BaseGuidedStep2;
    }
}
