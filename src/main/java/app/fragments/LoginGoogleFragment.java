package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.k0_2;

import java.util.Objects;

import by.kirich1409.viewbindingdelegate.d_2;
import callables.NoArgFunction;
import callables.OneArgFunction;
import checks.Checks;
import coroutines.Cancellable;
import coroutines.CoroutineHelpers;
import databinding.FragmentLoginGoogleBinding;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import extensions.FragmentExtensionsKt;
import extensions.ListHelper;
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
import app.viewmodels.GoogleLoginRefreshCoroutine;
import app.viewmodels.GoogleLoginViewModel;
import viewtools.ViewFinder;

public final class LoginGoogleFragment extends Fragment {
    /**
     * Holds one entry for the viewBinding property. The delegate reads it by index 0.
     */
    public static final KotlinProperty<Object>[] $$delegatedProperties;
    public final d_2 viewBinding;
    public final LazyRef viewModel;

    // Metadata of the delegated view binding property.
    static {
        KotlinProperty[] properties = new KotlinProperty[1];
        // The getter signature must match the generated binding class or the property link will
        // not resolve.
        PropertyLink property = new PropertyLink(LoginGoogleFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginGoogleBinding;", 0);
        Objects.requireNonNull(Reflections.factory);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public LoginGoogleFragment() {
        // The binding is built lazily from the fragment's root view through BindingFactory.
        this.viewBinding = FragmentExtensionsKt.viewBinding(this, new BindingFactory(), EmptyCallback.INSTANCE);
        // The view model is created on the first getViewModel call and kept for the life of the
        // fragment.
        this.viewModel = Lazies.create(1, new ViewModelInitializer(this, null, null));
    }

    public final GoogleLoginViewModel getViewModel() {
        return (GoogleLoginViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login_google, container, false);
    }

    @Override
    public void Y() {
        super.Y();
        Cancellable pollingJob = this.getViewModel().pollingJob;
        if (pollingJob != null) {
            // The extra arguments select the default cancel without a cause.
            Cancellable.DefaultImpls.cancel(pollingJob, null, 1, null);
        }
    }

    @Override
    public void b0() {
        super.b0();
        this.getViewModel().startPolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        // The UI coroutines use the view lifecycle, so they end when the view is destroyed even if
        // the fragment lives on.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Checks.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // The trailing 3 and the null arguments keep the default context and start mode.
        CoroutineHelpers.launch(FragmentExtensionsKt.lifecycleScope(lifecycleOwner), null, 0, new GoogleLoginBindUiCoroutine(this, null), 3, null);
        lifecycleOwner = this.getViewLifecycleOwner();
        Checks.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        CoroutineHelpers.launch(FragmentExtensionsKt.lifecycleScope(lifecycleOwner), null, 0, new GoogleLoginBindUiContinuation(this, null), 3, null);
        // The refresh runs in the view model's own scope on its default dispatcher, so it outlives
        // this view. Each new view launches it again.
        GoogleLoginViewModel viewModel = this.getViewModel();
        Objects.requireNonNull(viewModel);
        // The trailing 2 marks only the start mode as default. The dispatcher is given explicitly.
        CoroutineHelpers.launch(ListHelper.viewModelScope(viewModel), viewModel.defaultDispatcher, 0, new GoogleLoginRefreshCoroutine(viewModel, null), 2, null);
    }

    /**
     * Builds FragmentLoginGoogleBinding from the fragment's root view. The root must be a
     * FrameLayout.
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
            // missingId is updated before each lookup, so on failure it names the first view that
            // was not found.
            int missingId = R.id.image_view_google_logo;
            ImageView googleLogo = (ImageView) ViewFinder.findChildViewById(view, R.id.image_view_google_logo);
            if (googleLogo != null) {
                missingId = R.id.progressBar;
                ProviderTintedProgressBar progressBar = (ProviderTintedProgressBar) ViewFinder.findChildViewById(view,
                        R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.text_view_error;
                    TextView errorText = (TextView) ViewFinder.findChildViewById(view, R.id.text_view_error);
                    if (errorText != null) {
                        missingId = R.id.text_view_user_code;
                        TextView userCodeText = (TextView) ViewFinder.findChildViewById(view, R.id.text_view_user_code);
                        if (userCodeText != null) {
                            missingId = R.id.text_view_verification_url;
                            TextView verificationUrlText = (TextView) ViewFinder.findChildViewById(view,
                                    R.id.text_view_verification_url);
                            if (verificationUrlText != null) {
                                missingId = R.id.view_finish_in_mobile;
                                LinearLayout finishInMobileView = (LinearLayout) ViewFinder.findChildViewById(view,
                                        R.id.view_finish_in_mobile);
                                if (finishInMobileView != null) {
                                    missingId = R.id.view_instructions;
                                    LinearLayout instructionsView = (LinearLayout) ViewFinder.findChildViewById(view,
                                            R.id.view_instructions);
                                    if (instructionsView != null) {
                                        return new FragmentLoginGoogleBinding((FrameLayout) view, googleLogo, progressBar,
                                                errorText, userCodeText, verificationUrlText, finishInMobileView,
                                                instructionsView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            // A missing view is a layout mismatch and fails at the first binding access, not later
            // on use.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Resolves GoogleLoginViewModel for the owner. The qualifier and parameters are ignored.
     */
    public static final class ViewModelInitializer extends BaseLambda implements NoArgFunction {
        public final k0_2 $this_viewModel;

        @Override
        public Object invoke() {
            return ViewModelResolver.getViewModel(this.$this_viewModel, null, Reflections.kotlinClass(GoogleLoginViewModel.class), null);
        }

        public ViewModelInitializer(k0_2 it, InjectionQualifier qualifier, NoArgFunction parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
