/*
 * Builds the FragmentLoginFacebookBinding from a fragment's current view. It finds six required
 * children by id in a fixed order and returns the binding with the root cast to FrameLayout. The
 * first missing child stops the search, and a NullPointerException names it through the id
 * recorded just before its lookup.
 */
package app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.FragmentLoginFacebookBinding;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import kotlin.jvm.functions.Function1;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Lambda;
import mg.izytv.izytv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Arity 1 is passed to Lambda; LoginFacebookFragment's binding delegate invokes it with the
 * fragment.
 */
public final class LoginFacebookFragmentBinder extends Lambda implements Function1 {

    @Override // Function1
    public Object invoke(Object _fragment) {
        Fragment fragment = (Fragment)_fragment;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // requireView throws when the fragment has no view, so this runs only while one exists.
        View root = fragment.requireView();
        int id = R.id.progressBar;
        ProviderTintedProgressBar progressBar = (ProviderTintedProgressBar)ViewBindings.findChildViewById(root, R.id.progressBar);
        if(progressBar != null) {
            id = R.id.text_view_error;
            TextView errorView = (TextView)ViewBindings.findChildViewById(root, R.id.text_view_error);
            if(errorView != null) {
                id = R.id.text_view_user_code;
                TextView userCodeView = (TextView)ViewBindings.findChildViewById(root, R.id.text_view_user_code);
                if(userCodeView != null) {
                    id = R.id.text_view_verification_url;
                    TextView verificationUrlView = (TextView)ViewBindings.findChildViewById(root, R.id.text_view_verification_url);
                    if(verificationUrlView != null) {
                        id = R.id.view_finish_in_mobile;
                        LinearLayout finishInMobileView = (LinearLayout)ViewBindings.findChildViewById(root, R.id.view_finish_in_mobile);
                        if(finishInMobileView != null) {
                            id = R.id.view_instructions;
                            LinearLayout instructionsView = (LinearLayout)ViewBindings.findChildViewById(root, R.id.view_instructions);
                            if(instructionsView != null) {
                                // The root must be a FrameLayout or the cast throws; the children
                                // go to the constructor in lookup order.
                                return new FragmentLoginFacebookBinding((FrameLayout)root, progressBar, errorView, userCodeView, verificationUrlView, finishInMobileView, instructionsView);
                            }

                        }
                    }
                }
            }
        }

        // Example: in a layout without text_view_user_code, the message ends with that id's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public LoginFacebookFragmentBinder() {
        super(1);
    }
}
