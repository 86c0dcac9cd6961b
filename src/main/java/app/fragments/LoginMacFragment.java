/*
 * Screen for signing in by MAC address. It shows two text views, one for the device address and
 * one for a message, and reports itself to its base class as the MAC address login screen. When
 * the view is created, it starts four coroutines on the view lifecycle scope: three bind the UI
 * and one runs the login job. Each coroutine is suspended while the view is below STARTED. The
 * MacLoginViewModel is resolved lazily from Koin, and the helpers reach it through the static
 * getViewModel.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Objects;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.auth.Screen;
import app.binding.TwoTextFrameBinding;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import mg.izytv.izytv.R;
import org.koin.core.qualifier.Qualifier;
import kotlin.reflect.KProperty;
import app.viewmodels.MacLoginViewModel;
import androidx.viewbinding.ViewBindings;

public final class LoginMacFragment extends BaseFragment {
    /**
     * Holds one property reference, used as the key when reading the view-binding delegate.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    public final Screen screenInfo;
    public final ViewBindingProperty viewBinding;
    public final Lazy viewModel;

    // Metadata of the delegated view binding property.
    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(LoginMacFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginMacBinding;", 0);
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public LoginMacFragment() {
        // The binding is built from the fragment's view on first read; the view model is resolved
        // once, on first access.
        this.viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new BindingFactory(), UtilsKt.emptyVbCallback());
        this.viewModel = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));
        // A fixed screen identity, returned by getScreenType.
        this.screenInfo = Screen.MacAddressLoginScreen.INSTANCE;
    }

    /**
     * Static so that code outside the class can reach the lazily created view model of a given
     * fragment instance.
     */
    public static final MacLoginViewModel getViewModel(LoginMacFragment fragment) {
        return (MacLoginViewModel) fragment.viewModel.getValue();
    }

    /** The view binding, from its delegate (the Kotlin helpers read it as viewBinding). */
    public final TwoTextFrameBinding getViewBinding() {
        return (TwoTextFrameBinding) this.viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public Screen getScreenType() {
        return this.screenInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_login_mac, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each launchWhenStarted body runs only while the view lifecycle is at least STARTED and
        // is cancelled when the view is destroyed. The four coroutines are started in this order,
        // but none waits for another.
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> new MacLoginBindUi(this).bindUi(continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> new MacLoginJob(this).run(continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> MacLoginBindUiCoroutineKt.bindMacLoginUi(this, continuation));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted((scope, continuation) -> MacLoginBindUiContinuationKt.bindUi(this, continuation));
    }

    public static final class BindingFactory extends Lambda implements Function1 {
        public BindingFactory() {
            super(1);
        }

        // Binds the layout's views, failing with the id of the first one that is missing.
        @Override
        public Object invoke(Object o) {
            Fragment fragment = (Fragment) o;
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            View view = fragment.requireView();
            // missingId is moved ahead before each lookup. For example, if textViewMacAddress is
            // found but textViewMessage is not, the message names textViewMessage.
            int missingId = R.id.textViewMacAddress;
            TextView macAddressText = (TextView) ViewBindings.findChildViewById(view, R.id.textViewMacAddress);
            if (macAddressText != null) {
                missingId = R.id.textViewMessage;
                TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.textViewMessage);
                if (messageText != null) {
                    // The root view is cast to FrameLayout, so the layout's root must be one.
                    return new TwoTextFrameBinding((FrameLayout) view, macAddressText, messageText);
                }
            }
            // getResourceName returns the full package:type/entry name, which is used in the error
            // message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final ViewModelStoreOwner $this_viewModel;

        @Override
        public Object invoke() {
            // The owner serves both as the fragment and as the view model store owner, with an
            // empty Bundle as the default state.
            return FragmentStateVMKt.getStateViewModel((Fragment) this.$this_viewModel, null, Reflection.getOrCreateKotlinClass(MacLoginViewModel.class), Bundle::new, () -> this.$this_viewModel, null);
        }

        public ViewModelInitializer(ViewModelStoreOwner it, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
