/*
 * Builds FragmentPlaybackTimeoutBinding from a fragment's view. It looks up the back-to-menu
 * button, the continue button and the countdown text, and casts the root to LinearLayout.
 */
package app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.FragmentPlaybackTimeoutBinding;
import eu.obvano.tv.views.DetailsActionButton;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;

public final class PlaybackTimeoutBinder extends Lambda implements Function1 {

    @Override
    public Object invoke(Object o) {
        Fragment fragment = (Fragment) o;
        View view = fragment.requireView();
        // id always holds the lookup in progress, so when one fails the exception names the first
        // missing view. For example, a missing continue button reports buttonContinue's resource
        // name.
        int id = R.id.buttonBackToMenu;
        DetailsActionButton buttonBackToMenu = (DetailsActionButton) ViewBindings.findChildViewById(view, R.id.buttonBackToMenu);
        if (buttonBackToMenu != null) {
            id = R.id.buttonContinue;
            DetailsActionButton buttonContinue = (DetailsActionButton) ViewBindings.findChildViewById(view, R.id.buttonContinue);
            if (buttonContinue != null) {
                id = R.id.textViewCountDown;
                TextView textViewCountDown = (TextView) ViewBindings.findChildViewById(view, R.id.textViewCountDown);
                if (textViewCountDown != null) {
                    return new FragmentPlaybackTimeoutBinding((LinearLayout) view, buttonBackToMenu, buttonContinue, textViewCountDown);
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public PlaybackTimeoutBinder() {
        super(1);
    }

}
