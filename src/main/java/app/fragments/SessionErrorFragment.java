/*
 * Guided-step error screen. Its guidance shows a generic title with the error_description
 * argument, or a connectivity message when that argument is absent. Its actions are try again, an
 * optional skip and an optional log out. Clicking an action does not navigate; it posts a fragment
 * result keyed by that action for the caller to handle. A back-press callback tied to the view
 * lifecycle opens the exit confirmation on non-TV devices.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.navigation.NavController;

import java.util.List;

import app.auth.Screen;
import app.auth.Session;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;
import mg.izytv.izytv.R;
import app.tvui.AppShared;
import app.navigation.DeviceUtils;
import app.navigation.DeviceUtils;

public final class SessionErrorFragment extends BaseGuidedStepFragment {
    /**
     * Read once from the arguments on first use. requireArguments throws if the fragment has no
     * arguments.
     */
    public final Lazy errorDescription;

    /**
     * The Session is resolved from Koin on first use, with synchronized initialization.
     */
    public final Lazy sessionViewModel;

    public final Screen screen;

    public SessionErrorFragment() {
        final class ErrorDescriptionInitializer extends Lambda implements Function0 {
            ErrorDescriptionInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return SessionErrorFragment.this.requireArguments().getString("error_description");
            }
        }
        errorDescription = LazyKt.lazy(new ErrorDescriptionInitializer());
        sessionViewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionViewModelInitializer(this, null, null));
        screen = Screen.SessionErrorScreen.INSTANCE;
    }

    @Override
    public void onCreateActions(List<GuidedAction> list, Bundle savedInstanceState) {
        // Try again is always added first. Skip and log out follow only when their conditions
        // hold, so the list ends up with one to three actions.
        String string = requireContext().getString(R.string.label_try_again);
        GuidedActionSpec tryAgain = new GuidedActionSpec();
        tryAgain.a = 2L;
        tryAgain.c = string;
        tryAgain.g = null;
        tryAgain.d = null;
        tryAgain.h = null;
        tryAgain.b = null;
        tryAgain.o = null;
        tryAgain.i = 0;
        // 524289: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        tryAgain.j = 524289;
        tryAgain.k = 524289;
        tryAgain.l = 1;
        tryAgain.m = 1;
        tryAgain.f = 112;
        tryAgain.n = 0;
        list.add(tryAgain.build(requireContext()));

        // Skip is added only when these two strings are equal, ignoring case.
        if (StringsKt.equals("demoappGooglePlayStore", "AtvLauncher", true)) {
            Context context = requireContext();
            String string2 = context.getString(R.string.message_you_wont_be_able_to_access_login_features);
            // default action flags with the multi-line description bit set
            int flags = (0x20 & 0x20 | ~32 & 0x70) & ~2 | 2 & 2;
            String string3 = context.getString(R.string.label_skip);
            GuidedActionSpec skip = new GuidedActionSpec();
            skip.a = 3L;
            skip.c = string3;
            skip.g = null;
            skip.d = string2;
            skip.h = null;
            skip.b = null;
            skip.o = null;
            skip.i = 0;
            skip.j = 524289;
            skip.k = 524289;
            skip.l = 1;
            skip.m = 1;
            skip.f = flags;
            skip.n = 0;
            list.add(skip.build(context));
        }

        // Log out needs three things: a non-null shared session state, a non-null session token,
        // and the show_log_out_in_error_fragment resource set to true.
        if (AppShared.shared.sessionState.getValue() != null) {
            if (((Session) sessionViewModel.getValue()).getToken() != null) {
                if (getResources().getBoolean(R.bool.show_log_out_in_error_fragment)) {
                    String string4 = requireContext().getString(R.string.label_log_out);
                    GuidedActionSpec logOut = new GuidedActionSpec();
                    logOut.a = 1L;
                    logOut.c = string4;
                    logOut.g = null;
                    logOut.d = null;
                    logOut.h = null;
                    logOut.b = null;
                    logOut.o = null;
                    logOut.i = 0;
                    logOut.j = 524289;
                    logOut.k = 524289;
                    logOut.l = 1;
                    logOut.m = 1;
                    logOut.f = 112;
                    logOut.n = 0;
                    list.add(logOut.build(requireContext()));
                }
            }
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        String text = getString(R.string.message_something_went_wrong);
        String errorDesc = (String) errorDescription.getValue();
        // A null argument, including a missing key, falls back to the connectivity message.
        if (errorDesc == null) {
            errorDesc = getString(R.string.message_connectivity_error);
        }
        return new GuidanceStylist.Guidance(text, errorDesc, null, null);
    }


    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action == null) {
            return;
        }
        // Ids 1, 2 and 3 match the actions built in onCreateActions, and any other id posts
        // nothing. Each result carries an empty bundle, so the key alone tells which action was
        // chosen.
        long id = action.getId();
        if (id == 1L) { // Log Out
            FragmentKt.setFragmentResult(this, "SessionErrorFragment.onLogOut", Bundle.EMPTY);
        } else if (id == 3L) { // Skip
            FragmentKt.setFragmentResult(this, "SessionErrorFragment.onSkip", Bundle.EMPTY);
        } else if (id == 2L) { // Try Again
            FragmentKt.setFragmentResult(this, "SessionErrorFragment.onTryAgain", Bundle.EMPTY);
        }
    }

    @Override
    public Screen currentScreen() {
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        final OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        final class ExitConfirmationCallback extends Lambda implements Function1 {
            ExitConfirmationCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object addCallback) {
                // On TV devices the callback still consumes the back press, so back does nothing
                // there. On other devices it opens the exit confirmation.
                if (!DeviceUtils.isTv(SessionErrorFragment.this.requireContext())) {
                    NavHostFragment.findNavController(SessionErrorFragment.this).navigate(
                        "exit_confirmation"
                    );
                }
                return Unit.INSTANCE;
            }
        }
        // The true argument enables the callback at once. Tying it to the view lifecycle owner
        // removes it when the view is destroyed.
        OnBackPressedDispatcherKt.addCallback(dispatcher, getViewLifecycleOwner(), true, new ExitConfirmationCallback());
    }

}
