/*
 * Shows the QR-code login screen. It inflates fragment_login_qr, binds its views lazily through
 * LoginQrBinder, and gets a QrLoginViewModel from Koin. When the view is created, it starts five
 * coroutines in the view lifecycle scope, which read the view model through getViewModel and write
 * to the views through getBinding. getBinding and everything using it need a live view, since the
 * binder calls requireView().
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.auth.Screen;
import app.binding.ConstraintProgressBinding;
import app.viewmodels.QrLoginViewModel;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import mg.izytv.izytv.R;

import java.util.Objects;
import app.viewmodels.TvGuideViewModel;

public final class LoginQrFragment extends BaseFragment {
    /**
     * Holds the property reference that the binding delegate receives on every getValue; the
     * static block fills it before any instance exists.
     */
    public static final kotlin.reflect.KProperty<Object>[] delegatedProperties;
    public final by.kirich1409.viewbindingdelegate.ViewBindingProperty viewBinding;
    /**
     * Created on the first getValue under SYNCHRONIZED, so the Koin lookup runs once per fragment
     * instance and the result is cached.
     */
    private final kotlin.Lazy viewModel;
    /**
     * Returned by getScreenType.
     */
    public final Screen screen = Screen.QrCodeLoginScreen.INSTANCE;

    public static final class LoginQrBinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public LoginQrBinder() {
            super(1);
        }

        @Override // ed.l_2
        public final Object invoke(Object obj) {
            Fragment fragment2 = (Fragment) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "fragment");
            View view = fragment2.requireView();
            // Each lookup sets i first, so when a view is missing, i holds the id that failed.
            int i = R.id.imageViewQrCode;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imageViewQrCode);
            if (imageView != null) {
                i = R.id.linearLayoutMessage;
                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.linearLayoutMessage);
                if (linearLayout != null) {
                    i = R.id.progressBar;
                    ProviderTintedProgressBar providerTintedProgressBar = (ProviderTintedProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (providerTintedProgressBar != null) {
                        i = R.id.qrContent;
                        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.qrContent);
                        if (constraintLayout != null) {
                            i = R.id.textViewCode;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textViewCode);
                            if (textView != null) {
                                // Reached only when all five views exist; the root is cast to
                                // FrameLayout, so the layout's root must be one.
                                return new ConstraintProgressBinding((FrameLayout) view, imageView, linearLayout, providerTintedProgressBar, constraintLayout, textView);
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(i);
            // Example: if linearLayoutMessage is absent, i is R.id.linearLayoutMessage and the
            // exception message names that resource.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static final class LoginQrViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final androidx.lifecycle.ViewModelStoreOwner $owner;

        public LoginQrViewModelProvider(androidx.lifecycle.ViewModelStoreOwner owner, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 state) {
            super(0);
            this.$owner = owner;
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            // Uses the fragment itself as the view model's owner, with a new empty Bundle supplied
            // as its state.
            return org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt.getStateViewModel((Fragment) this.$owner, null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(QrLoginViewModel.class), Bundle::new, () -> this.$owner, null);
        }
    }

    static {
        kotlin.jvm.internal.PropertyReference1Impl property = new kotlin.jvm.internal.PropertyReference1Impl(LoginQrFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginQrBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(property);
        delegatedProperties = new kotlin.reflect.KProperty[]{property};
    }

    public static final ConstraintProgressBinding access$getBinding(LoginQrFragment loginQrFragment) {
        return (ConstraintProgressBinding) loginQrFragment.viewBinding.getValue(loginQrFragment, delegatedProperties[0]);
    }

    public static final QrLoginViewModel access$getViewModel(LoginQrFragment loginQrFragment) {
        return (QrLoginViewModel) loginQrFragment.viewModel.getValue();
    }

    @Override // app.fragments.BaseFragment
    public Screen getScreenType() {
        return this.screen;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login_qr, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        ((ConstraintProgressBinding) this.viewBinding.getValue(this, delegatedProperties[0])).imageView.setClipToOutline(true);
        // Each job runs in the view lifecycle scope: it stays suspended while the view is below
        // STARTED and is cancelled when the view is destroyed, and a recreated view starts a fresh
        // set.
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> new QrLoginCodeBinder(this).invokeSuspend(continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> QrLoginJobKt.qrLoginJob(this, continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> QrLoginVisibilityJobKt.QrLoginVisibilityJob(this, continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> new QrLoginBindUiCollector(this).collect(continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> new QrLoginBindSuspend(this).run(continuation));
    }

    public LoginQrFragment() {
        // Both delegates are only configured here; the binding and the view model are created
        // later, on first access.
        this.viewBinding = by.kirich1409.viewbindingdelegate.FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new LoginQrBinder(), by.kirich1409.viewbindingdelegate.internal.UtilsKt.emptyVbCallback());
        this.viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new LoginQrViewModelProvider(this, null, null));
    }

    // login: the names the Kotlin helpers (QrLogin*) read: the view model's flows and the binding.
    public final QrLoginModel getViewModel() {
        // Wraps the cached view model in a new QrLoginModel on each call.
        return new QrLoginModel(access$getViewModel(this));
    }

    public final ConstraintProgressBinding getBinding() {
        // Throws if called while the fragment has no view, since LoginQrBinder calls requireView.
        return access$getBinding(this);
    }
}
