package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.k0_2;

import java.util.Objects;

import by.kirich1409.viewbindingdelegate.d_2;
import callables.NoArgFunction;
import callables.OneArgFunction;
import checks.Checks;
import app.auth.Screen;
import databinding.FragmentLoginMacBinding;
import extensions.FragmentExtensionsKt;
import functions.BaseLambda;
import functions.PropertyLink;
import functions.Reflections;
import hooks.EmptyCallback;
import injection.ViewModelResolver;
import lazies.Lazies;
import lazy.LazyRef;
import mg.izytv.izytv.R;
import qualifiers.InjectionQualifier;
import reflect.KotlinProperty;
import app.viewmodels.MacLoginViewModel;
import viewtools.ViewFinder;

public final class LoginMacFragment extends BaseFragment {
    /**
     * Holds one entry for the viewBinding property, read by index 0 by the delegate.
     */
    public static final KotlinProperty<Object>[] $$delegatedProperties;
    public final Screen screenInfo;
    public final d_2 viewBinding;
    public final LazyRef viewModel;

    // Metadata of the delegated view binding property.
    static {
        KotlinProperty[] properties = new KotlinProperty[1];
        // The getter signature must match FragmentLoginMacBinding for the property link to
        // resolve.
        PropertyLink property = new PropertyLink(LoginMacFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginMacBinding;", 0);
        Objects.requireNonNull(Reflections.factory);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public LoginMacFragment() {
        // The binding is created lazily from the root view through BindingFactory.
        this.viewBinding = FragmentExtensionsKt.viewBinding(this, new BindingFactory(), EmptyCallback.INSTANCE);
        this.viewModel = Lazies.create(1, new ViewModelInitializer(this, null, null));
        // A fixed screen identity is reported for this fragment through getScreenType.
        this.screenInfo = Screen.MacAddressLoginScreen.instance;
    }

    /**
     * Static accessor that resolves the view model lazily on the first call.
     */
    public static final MacLoginViewModel getViewModel(LoginMacFragment fragment) {
        return (MacLoginViewModel) fragment.viewModel.getValue();
    }

    @Override
    public Screen getScreenType() {
        return this.screenInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login_mac, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        // All four coroutines start when the fragment reaches started. Their order of launch gives
        // no ordering guarantee between them.
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new MacLoginBindUi(this, null));
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new MacLoginJob(this, null));
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new MacLoginBindUiCoroutine(this, null));
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new MacLoginBindUiContinuation(this, null));
    }

    /**
     * Binds the two text views. The root view must be a FrameLayout.
     */
    public static final class BindingFactory extends BaseLambda implements OneArgFunction {
        public BindingFactory() {
            super(1);
        }

        // Binds the layout's views, failing with the id of the first one that is missing.
        @Override
        public Object invoke(Object o) {
            Fragment fragment = (Fragment) o;
            Checks.checkNotNullParameter(fragment, "fragment");
            View view = fragment.y0();
            // missingId always names the view being looked up, so the error reports the first
            // absent one.
            int missingId = R.id.textViewMacAddress;
            TextView macAddressText = (TextView) ViewFinder.findChildViewById(view, R.id.textViewMacAddress);
            if (macAddressText != null) {
                missingId = R.id.textViewMessage;
                TextView messageText = (TextView) ViewFinder.findChildViewById(view, R.id.textViewMessage);
                if (messageText != null) {
                    return new FragmentLoginMacBinding((FrameLayout) view, macAddressText, messageText);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Resolves MacLoginViewModel for the owner. The qualifier and parameters are ignored.
     */
    public static final class ViewModelInitializer extends BaseLambda implements NoArgFunction {
        public final k0_2 $this_viewModel;

        @Override
        public Object invoke() {
            return ViewModelResolver.getViewModel(this.$this_viewModel, null, Reflections.kotlinClass(MacLoginViewModel.class), null);
        }

        public ViewModelInitializer(k0_2 it, InjectionQualifier qualifier, NoArgFunction parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
