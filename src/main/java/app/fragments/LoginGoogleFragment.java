/*
 * Sign-in screen for a code shown on the TV. It binds a logo, a progress bar, error text, the user
 * code, the verification URL and two instruction panels, and drives them from a
 * GoogleLoginViewModel. When the view is created, it launches two UI-binding coroutines on the
 * view lifecycle scope and one refresh coroutine on the view model's own scope. Polling starts on
 * every resume, and the view model's polling job is cancelled when the view is destroyed. The
 * fragment only starts and stops that job. The binding and the view model are both created lazily.
 */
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
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Objects;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import app.binding.FragmentLoginGoogleBinding;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;
import mg.izytv.izytv.R;
import org.koin.core.qualifier.Qualifier;
import kotlin.reflect.KProperty;
import app.viewmodels.GoogleLoginRefreshCoroutine;
import app.viewmodels.GoogleLoginViewModel;
import androidx.viewbinding.ViewBindings;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LoginGoogleFragment extends Fragment {
    /**
     * Holds one property reference, used as the key when reading the view-binding delegate.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    private final ViewBindingProperty viewBinding;
    private final kotlin.Lazy viewModel;

    // Metadata of the delegated view binding property.
    static {
        KProperty[] properties = new KProperty[1];
        // Describes the viewBinding property by name and getter signature for the delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(LoginGoogleFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginGoogleBinding;", 0);
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public LoginGoogleFragment() {
        // The delegate builds the binding from the fragment's view on first read, so it cannot be
        // read before onCreateView has returned a view.
        this.viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new BindingFactory(), UtilsKt.emptyVbCallback());
        // A synchronized lazy resolves the view model once, on the first getViewModel call.
        this.viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));
    }

    // google: the binding, as the Kotlin helpers read it (viewBinding).
    public final FragmentLoginGoogleBinding getViewBinding() {
        // Reads through the delegate, using the property metadata from the static block.
        return (FragmentLoginGoogleBinding) viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    public final GoogleLoginViewModel getViewModel() {
        // The first call creates the view model through ViewModelInitializer; later calls return
        // the same instance.
        return (GoogleLoginViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_login_google, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null job means polling has not started, so there is nothing to cancel.
        Job pollingJob = this.getViewModel().getPollingJob();
        if (pollingJob != null) {
            // Cancelled without a cause.
            pollingJob.cancel(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after the view was recreated and the earlier job was
        // cancelled in onDestroyView.
        this.getViewModel().startPolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Coroutines in the view lifecycle scope are cancelled when the view is destroyed, so they
        // never touch a binding from an old view.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // Both use the default context and start mode.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleLoginBindUiCoroutine(this, null));
        // Fetched again for the second launch; it is the same view lifecycle owner.
        lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleLoginBindUiContinuation(this, null));
        GoogleLoginViewModel viewModel = this.getViewModel();
        // Throws NullPointerException if no view model was produced, before anything is launched
        // on its scope.
        Objects.requireNonNull(viewModel);
        // The start mode is the default. The dispatcher is given explicitly.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDefaultDispatcher(), CoroutineStart.DEFAULT, new GoogleLoginRefreshCoroutine(viewModel, null));
    }

    /**
     * The function the delegate calls with the fragment to produce the binding.
     */
    public static final class BindingFactory extends Lambda implements Function1 {
        public BindingFactory() {
            super(1);
        }

        // Binds the layout's views, failing with the id of the first one that is missing.
        @Override
        public Object invoke(Object o) {
            Fragment fragment = (Fragment) o;
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            // requireView throws IllegalStateException when the fragment has no view.
            View view = fragment.requireView();
            // missingId is moved ahead before each lookup, so on failure it names the view that
            // was not found. For example, if the logo and progress bar are found but
            // text_view_error is not, the message names text_view_error.
            int missingId = R.id.image_view_google_logo;
            ImageView googleLogo = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_google_logo);
            if (googleLogo != null) {
                missingId = R.id.progressBar;
                ProviderTintedProgressBar progressBar = (ProviderTintedProgressBar) ViewBindings.findChildViewById(view,
                        R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.text_view_error;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_error);
                    if (errorText != null) {
                        missingId = R.id.text_view_user_code;
                        TextView userCodeText = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_user_code);
                        if (userCodeText != null) {
                            missingId = R.id.text_view_verification_url;
                            TextView verificationUrlText = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.text_view_verification_url);
                            if (verificationUrlText != null) {
                                missingId = R.id.view_finish_in_mobile;
                                LinearLayout finishInMobileView = (LinearLayout) ViewBindings.findChildViewById(view,
                                        R.id.view_finish_in_mobile);
                                if (finishInMobileView != null) {
                                    missingId = R.id.view_instructions;
                                    LinearLayout instructionsView = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.view_instructions);
                                    if (instructionsView != null) {
                                        // The root view is cast to FrameLayout, so the layout's
                                        // root must be one.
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
            // getResourceName returns the full package:type/entry name, which is used in the error
            // message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Factory handed to the lazy. It resolves the view model from Koin only when first needed.
     */
    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final ViewModelStoreOwner $this_viewModel;

        @Override
        public Object invoke() {
            // The owner serves both as the fragment and as the view model store owner, with an
            // empty Bundle as the default state.
            return FragmentStateVMKt.getStateViewModel((Fragment) this.$this_viewModel, null, Reflection.getOrCreateKotlinClass(GoogleLoginViewModel.class), Bundle::new, () -> this.$this_viewModel, null);
        }

        public ViewModelInitializer(ViewModelStoreOwner it, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
